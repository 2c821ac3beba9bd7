/*
 * Indexes packed data files /resource.1, /resource.2 and so on, then serves named byte blocks from
 * them. getInstance builds one shared loader and reads every header into parallel arrays holding
 * each entry's file number, name, offset and length. getData, readBytes and getHandle find a name
 * with indexOf and read it through loadData. loadData returns the in-memory copy when preloadAll
 * or loadExcluding has cached one.
 */
package unnamed;

import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ResourceLoader
{

    public ResourceLoader()
    {
    }

    public static final ResourceLoader getInstance()
    {
        if(instance == null)
        {
            instance = new ResourceLoader();
            instance.loadIndex();
        }
        return instance;
    }

    public final Image createImage(int width, int height, int argb)
    {
        return DirectUtils.createImage(width, height, argb);
    }

    /**
     * Probes file numbers upward from 1 and stops at the first missing one, so a gap in numbering
     * hides every later file. Each header is a run of entries ended by the name "*EOF*". Entries
     * from all files share one set of 200-slot arrays.
     */
    private void loadIndex()
    {
        entryCount = 0;
        names = new String[200];
        resourceIds = new short[200];
        offsets = new char[200];
        lengths = new char[200];
        cache = new byte[200][];
        short fileNumber = 1;
        InputStream inputstream = getClass().getResourceAsStream("/resource." + fileNumber);
        for(; inputstream != null; inputstream = getClass().getResourceAsStream("/resource." + fileNumber))
        {
            resourceCount = fileNumber;
            DataInputStream input = new DataInputStream(inputstream);
            for(boolean more = true; more;)
                more = readEntry(fileNumber, input);

            try
            {
                input.close();
            }
            catch(IOException ioexception) { }
            fileNumber++;
        }

        int i = 0;
        do
        {
            if(i >= names.length)
                break;
            if(names[i] == null)
                break;
            i++;
        } while(true);
        // The count stops at the first null name. readEntry leaves the "*EOF*" name in the slot
        // after the last real entry without counting it. So with files of three and two entries,
        // entryCount is 5 but i becomes 6. names and cache keep their full size.
        short ids[] = new short[i];
        char starts[] = new char[i];
        char sizes[] = new char[i];
        for(int j = 0; j < ids.length; j++)
        {
            ids[j] = resourceIds[j];
            starts[j] = offsets[j];
            sizes[j] = lengths[j];
        }

        resourceIds = ids;
        offsets = starts;
        lengths = sizes;
    }

    private boolean readEntry(short resourceId, DataInputStream input)
    {
        try
        {
            resourceIds[entryCount] = resourceId;
            names[entryCount] = input.readUTF();
            if((names[entryCount]).equals("*EOF*"))
                return false;
            // Offsets and lengths are unsigned 16-bit chars. A block may therefore start at most
            // 65535 bytes into its file and be at most 65535 bytes long.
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
        byte data[];
        int j = 0;
        // j holds the index of file i's first entry. Entries of one file are read back to back
        // after skipping to that entry's offset, which assumes contiguous storage in index order.
        // Example: with entries 0-2 in file 1 and 3-4 in file 2, the first pass stops at k = 3 and
        // sets j = 3. The second pass skips offsets[3] and reads entries 3 and 4.
        for(int i = 1; i <= resourceCount; i++)
        {
            DataInputStream input = new DataInputStream(getClass().getResourceAsStream("/resource." + i));
            try
            {
                input.skip(offsets[j]);
                for(int k = j; k < entryCount; k++)
                {
                    if((names[k]).equals("*EOF*"))
                    {
                        input.close();
                        return;
                    }
                    if(resourceIds[k] > i)
                    {
                        j = k;
                        break;
                    }
                    data = new byte[lengths[k]];
                    int l;
                    for(l = input.read(data); l < lengths[k]; l += input.read(data, l, lengths[k] - l));
                    // Excluded blocks are still read so the stream moves past them; only the cache
                    // store is skipped.
                    if(!contains(excluded, names[k]))
                        cache[k] = data;
                }
                input.close();

            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
                return;
            }
        }

    }

    private boolean contains(String excluded[], String resourceName)
    {
        for(int i = 0; i < excluded.length; i++)
            if(excluded[i].equals(resourceName))
                return true;

        return false;
    }

    //Get the index for a resource by it's name
    public final int indexOf(String resourceName)
    {
        // Linear search returning the first match, so with duplicate names the earliest entry
        // wins.
        for(int i = 0; i < entryCount; i++)
        {
            if(names[i] == null)
                return -1;
            if(resourceName.equals(names[i]))
                return i;
        }

        return -1;
    }

    //Get the data of the resource having the passed index
    public final byte[] loadData(int resourceIndex)
    {
        byte result[] = null;
        // A cached array is returned as is, so the caller shares it with the cache. Bytes read
        // below are not cached, so an uncached name is re-read on every call. An IOException
        // yields null.
        if(cache[resourceIndex] != null)
            return cache[resourceIndex];
        DataInputStream input = new DataInputStream(getClass().getResourceAsStream("/resource." + resourceIds[resourceIndex]));
        byte data[] = new byte[lengths[resourceIndex]];
        int i;
        try
        {
            input.skip(offsets[resourceIndex]);
            for(i = input.read(data); i < lengths[resourceIndex]; i += input.read(data, i, lengths[resourceIndex] - i));
            input.close();
            result = data;
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        return result;
    }

    //Creates a Frame from the data of the named resource
    public final Frame getHandle(String resourceName)
    {
        // The name must exist: getData returns null for an unknown name, and data.length would
        // then throw NullPointerException.
        byte data[] = getData(resourceName);
        return Frame.fromBytes(data, 0, data.length);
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
