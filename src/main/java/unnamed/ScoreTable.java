/*
 * Keeps up to 20 score entries in a Vector, best first, and stores them in the "records" record
 * store as one UTF string in which every entry is followed by '#'. save replaces the stored record
 * and load reads it back, adding three default entries when nothing was loaded. insertSorted and
 * findInsertIndex share the same ranking rule from ScoreEntry.isBetterThan.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class ScoreTable{
  public Vector entries=new Vector(20);
  public final ScoreEntry parseEntry(String rec){
    ScoreEntry s=new ScoreEntry();
		//le pasa el record sin '#' s
    s.parseRecord(rec);
    return s;
  }
  /**
   * Appends without sorting, so loaded entries keep their stored order; any entry past the 20th is
   * dropped.
   */
  public final void addEntry(ScoreEntry e){
    if(entries.size()<20){
      entries.addElement(e);
    }
  }
  
	/**
	 * Inserts before the first entry the new one ranks ahead of, and the added flag stops the loop
	 * after that one insert. E.g. with scores 400, 92, 80 a new 100 goes to index 1; with an equal
	 * score and time it goes after the existing entry.
	 */
	public final void insertSorted(ScoreEntry newEntry){
    boolean added=true;
    for(int i=0;i<entries.size()&&added;++i){
			ScoreEntry s=(ScoreEntry)entries.elementAt(i);
      if(s.isBetterThan(newEntry)){
        added=false;
        entries.insertElementAt(newEntry,i);
        
      }
    }
		//or is empty
    if(added){
      entries.addElement(newEntry);
    }
    // The insert may push the table to 21 entries, so the lowest-ranked one is removed.
    if(entries.size()>20){
      entries.removeElement(entries.lastElement());
    }
  }
  public final String toString(){
    String ret="";
    Enumeration e=entries.elements();
    while(e.hasMoreElements()){
      ScoreEntry s= (ScoreEntry)e.nextElement();
      ret+=s.toString()+'#';
    }
    return ret+" ";
  }
  public final void loadFromString(String text){
    Tokenizer tok=new Tokenizer(text,'#');
    while(tok.hasMoreTokens()){
      
      addEntry(parseEntry(tok.nextToken()));
    }
  }
  /**
   * Deletes every existing record before adding one, so the store holds a single record; any
   * failure, including a string too long for writeUTF, is only printed.
   */
  public final void save(){
    RecordStore rs = null;
    RecordEnumeration re = null;    
    try{    
      rs = RecordStore.openRecordStore("records", true);
      re = rs.enumerateRecords(null, null, false);      
      // you need to delete all records first
      while(re.hasNextElement()){
        rs.deleteRecord(re.nextRecordId());
      }
      // --- end delete existing records --------------------
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      String data = toString();
      dos.writeUTF(data);
      byte[] record = baos.toByteArray();
      rs.addRecord(record, 0, record.length);
      rs.closeRecordStore();
    } 
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  public final void load(){
    try{ 
      RecordStore rs=null;      
			// With createIfNecessary false, a missing store throws and leaves the table as it was
			// before this call.
			rs = RecordStore.openRecordStore("records",false);
			
			RecordEnumeration re = rs.enumerateRecords(null, null, false);
      // Only the first record is read.
      byte[] rec = re.nextRecord();
     
      ByteArrayInputStream bais = new ByteArrayInputStream(rec);
      DataInputStream dis = new DataInputStream(bais);
      String fileString = dis.readUTF();
      rs.closeRecordStore();
      loadFromString(fileString);
    }
    catch(Exception e){
        
      }
    // Runs after both success and failure, so an empty or missing store yields these three
    // entries.
    if(entries.size()<=0){
      addEntry(new ScoreEntry("Ivor",400,3));
      addEntry(new ScoreEntry("Nadia",92,2));
      addEntry(new ScoreEntry("Pell",80,1));
    }
  }
  /**
   * Same position insertSorted would choose, without changing the table; returns size() when the
   * entry ranks below all of them.
   */
  public final int findInsertIndex(ScoreEntry e){
    for(int i=0;i<entries.size();++i){
      if(( (ScoreEntry)(entries.elementAt(i))).isBetterThan(e)){
        return i;
      }
    }
    return entries.size();
  }
  
	/**
	 * Qualifies when the entry ranks ahead of the last one or there is still room; on an empty
	 * table lastElement throws and the catch returns true.
	 */
	public final boolean qualifies(ScoreEntry actual){
    //se debe comparar con el ultimo
    try{
      ScoreEntry lowest = (ScoreEntry)entries.lastElement();
      if(lowest.isBetterThan(actual))return true;
      else if(entries.size()<20){
        return true;
      }
    }catch(Exception e){
      return true;
    }
    return false;
  }   
  public final ScoreEntry getEntry(int i){
    return (ScoreEntry)entries.elementAt(i);
  }
  public final int size(){
    return entries.size();
  }
}
