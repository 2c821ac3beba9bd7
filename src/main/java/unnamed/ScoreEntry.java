/*
 * A high-score record of name, score and time, written as the three fields each followed by '@'
 * and read back in that order; isBetterThan ranks entries by score, then by time.
 */
package unnamed;

public final class ScoreEntry{
  public String name ;
  public int score=0;
  public long time=0;
  
  public ScoreEntry(){
  
  }
  public ScoreEntry(String n,int s,long t){
    name=n;
    score=s;
    time=t;
  }
  /**
   * Expects the field order toString writes; a non-numeric score or time token makes parseInt or
   * parseLong throw.
   */
  public final void parseRecord(String record) {
		Tokenizer tok = new Tokenizer(record,'@');
		name=tok.nextToken();
		score = Integer.parseInt(tok.nextToken());
		time = Long.parseLong(tok.nextToken());
	}  
  public final String toString(){
    StringBuffer buffer = new StringBuffer("");
    buffer.append(name);
    buffer.append('@');
    buffer.append(score);
    buffer.append('@');
    buffer.append(time);
    buffer.append('@');
    return buffer.toString();
	}
  /**
   * Display text only: score, three spaces, then time, with no name.
   */
  public final String describe(){
    StringBuffer buffer = new StringBuffer("");
    buffer.append(score+"   ");
    buffer.append(time);
    return buffer.toString();
	}
  /**
    return true if s ranks ahead of this entry: s has a higher score, or the same score and a lower time
  */
  public final boolean isBetterThan(ScoreEntry s){
    // Equal scores with equal times return false, so neither entry ranks ahead.
    if(this.score==s.score){
      if(time>s.time){
        return true;
      }
      return false;
    }
      if(this.score<s.score){
        return true;
      }
      else{      
        return false;
      }
  }
}
