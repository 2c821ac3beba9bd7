package unnamed;

import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Index of resources packed into files /resource.1, /resource.2 and so on. Each file begins with
 * entries of a UTF name, an offset and a length, ended by a name "*EOF*".
 */
public final class ResourceLoader
{

    public ResourceLoader()
    {
    }

    /**
     * Lazy singleton: the index is read once, on the first call.
     */
    public static final ResourceLoader getInstance()
    {
        if(instance == null)
        {
            instance = new ResourceLoader();
            instance.loadIndex();
        }
        return instance;
    }

    /**
     * The third argument goes to DirectUtils as the ARGB fill colour of the new image.
     */
    public final Image createImage(int width, int heightMirror, int transparency)
    {
        return DirectUtils.createImage(width, heightMirror, transparency);
    }

    private void loadIndex()
    {
        entryCount = 0;
        // Fixed room for 200 entries over all files together. More entries throw
        // ArrayIndexOutOfBoundsException, which the IOException handlers here do not catch.
        names = new String[200];
        resourceIds = new short[200];
        offsets = new char[200];
        lengths = new char[200];
        cache = new byte[200][];
        short short0 = 1;
        InputStream inputstream = getClass().getResourceAsStream((new StringBuffer()).append("/resource.").append(short0).toString());
        // Files are numbered from 1 with no gaps. The first missing number ends the scan, so
        // resourceCount is the last file found.
        for(; inputstream != null; inputstream = getClass().getResourceAsStream((new StringBuffer()).append("/resource.").append(short0).toString()))
        {
            resourceCount = short0;
            DataInputStream datainputstream = new DataInputStream(inputstream);
            for(boolean flag = true; flag;)
                flag = readEntry(short0, datainputstream);

            try
            {
                datainputstream.close();
            }
            catch(IOException ioexception1) { }
            short0++;
        }

        // The "*EOF*" name of the last file stays in names after the last real entry, so this
        // count is normally entryCount + 1.
        int i = 0;
        do
        {
            if(i >= names.length)
                break;
            if(names[i] == null)
                break;
            i++;
        } while(true);
        short aword0[] = new short[i];
        char ac[] = new char[i];
        char ac1[] = new char[i];
        for(int j = 0; j < aword0.length; j++)
        {
            aword0[j] = resourceIds[j];
            ac[j] = offsets[j];
            ac1[j] = lengths[j];
        }

        resourceIds = aword0;
        offsets = ac;
        lengths = ac1;
    }

    private boolean readEntry(short resourceId, DataInputStream input)
    {
        try
        {
            // This is written before the name is read. A "*EOF*" entry leaves entryCount
            // unchanged, so the next file's first entry overwrites this slot.
            resourceIds[entryCount] = resourceId;
            names[entryCount] = input.readUTF();
            if((names[entryCount]).equals("*EOF*"))
                return false;
            // readChar gives an unsigned 16-bit value, so each offset and length is at most 65535.
            offsets[entryCount] = input.readChar();
            lengths[entryCount] = input.readChar();
            entryCount++;
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            return false;
        }
        return true;
    }

    //Get resource data by name
    public final byte[] getData(String resourceName)
    {
        int nameIndex;
        if((nameIndex = indexOf(resourceName)) == -1)
            return null;
        return loadData(nameIndex);
    }

    //Load all resources to memory
    public final void preloadAll()
    {
        loadExcluding(new String[0]);
    }

    //Load all resources to memory except for the excluded ones
    public final void loadExcluding(String[] excluded)
    {
        byte abyte0[];
        DataInputStream datainputstream;
        int j = 0;
        // Each file is read once, starting at the offset of its first entry, and its entries are
        // taken back to back. Only that first offset is used, so a file's data must lie
        // contiguously in index order.
        for(int i = 1; i <= resourceCount; i++)
        {
            DataInputStream datainputstream1;
            datainputstream = datainputstream1 = new DataInputStream(getClass().getResourceAsStream((new StringBuffer()).append("/resource.").append(i).toString()));
            try
            {
                datainputstream1.skip(offsets[j]);
                for(int k = j; k < entryCount; k++)
                {
                    if((names[k]).equals("*EOF*"))
                    {
                        datainputstream1.close();
                        return;
                    }
                    if(resourceIds[k] > i)
                    {
                        j = k;
                        break;
                    }
                    // Excluded entries are still read, so the stream stays positioned at the next
                    // entry.
                    abyte0 = new byte[lengths[k]];
                    int l;
                    for(l = datainputstream.read(abyte0); l < lengths[k]; l += datainputstream.read(abyte0, l, lengths[k] - l));
                    if(!contains(excluded, names[k]))
                        cache[k] = abyte0;
                }
                datainputstream1.close();

            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
                return;
            }
        }

    }

    /**
     * An empty array excludes nothing.
     */
    private boolean contains(String excluded[], String resourceName)
    {
        for(int i = 0; i < excluded.length; i++)
            if(excluded[i].equals(resourceName))
                return true;

        return false;
    }

    //Get the index for a resource by it's name
    public final int indexOf(String nameMirror)
    {
        // Linear search in index order; the first entry with this name wins.
        for(int i = 0; i < entryCount; i++)
        {
            if(names[i] == null)
                return -1;
            if(nameMirror.equals(names[i]))
                return i;
        }

        return -1;
    }

    //Get the data of the resource having the passed index
    public final byte[] loadData(int resourceIndex)
    {
        byte abyte0[] = null;
        // Preloaded data is returned as the cached array itself. Otherwise the file is read again
        // on every call and the result is not stored.
        if(cache[resourceIndex] != null)
            return cache[resourceIndex];
        DataInputStream inputmirror = new DataInputStream(getClass().getResourceAsStream((new StringBuffer()).append("/resource.").append(resourceIds[resourceIndex]).toString()));
        byte abyte1[] = new byte[lengths[resourceIndex]];
        int i;
        try
        {
            inputmirror.skip(offsets[resourceIndex]);
            for(i = inputmirror.read(abyte1); i < lengths[resourceIndex]; i += inputmirror.read(abyte1, i, lengths[resourceIndex] - i));
            inputmirror.close();
            abyte0 = abyte1;
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        // Null when reading fails.
        return abyte0;
    }

    //Creates a Frame from the data of the named resource
    public final Frame getHandle(String resourceName)
    {
        byte abyte0[];
        // The name must be in the index, because getData returns null for unknown names.
        return Frame.fromBytes(abyte0 = getData(resourceName), 0, abyte0.length);
    }

    //Load the byte data for a given resource
    public final byte[] readBytes(String resourceName)
    {
        return getData(resourceName);
    }

    private static ResourceLoader instance;
    private int resourceCount;
    private int entryCount;
    public String names[];
    private short resourceIds[];
    private char offsets[];
    private char lengths[];
    private byte cache[][];


}
