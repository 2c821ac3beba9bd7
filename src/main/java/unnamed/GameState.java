package unnamed;

import com.veldator.alexander.AlexanderMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Per-level play state for three player slots: item drops, cannon and arrow shots, column
 * progress, and the saved level and lives in the "GAME_LEVEL" record store.
 */
public final class GameState{
  //eventos de tiempos del nivel
  //items caen
  //fireballs
	public AlexanderMIDlet midlet;
	public Player currentSlot; 
	public Player[] slots;
	private byte slotIndex = 0;
  public Sprite[] units;
  public long gameTime;
  
  public byte[] types;
  public byte[] counts;
  public byte[] pendingShots;
  public byte[] lastTypes;
  public int remaining = 0, hits = 0;
  public int score = 0;
  public long startTime;
  private long lastSpawnTime = 0, lastEventTime = 0;
	public Unit[] activeItems = new Unit[2];
  public int progress;
	public int stage, tier;
	public byte difficulty;
  public byte levelIndex=-1;
  
  /**
   * levelIndex starts at -1, so startNextLevel moves it to 0. currentSlot is set only after the
   * level has been built.
   */
  public GameState(AlexanderMIDlet midlet) {
		this.midlet=midlet;
		slots=new Player[3];
		pendingShots = new byte[2];//shots existe
		lastTypes = new byte[2];	
    for(int i = 0; i < 3; i++){
			slots[i] = new Player((byte)i,midlet);
      slots[i].reset();
    }
    startNextLevel();
    currentSlot = slots[0];
  }
  
  public final void startNextLevel(){
    // Index 7 is the last level. Reaching it sets midlet.state to 1 and moves levelIndex to 8
    // without building another level.
    if(levelIndex==7){    
      midlet.state = 1;      
      ++levelIndex;
      return;
    }
    remaining = 0;
    startTime = System.currentTimeMillis();
    ++levelIndex;
    //ojo, el tamaños es el de todos los objetos, no solo los activados
    counts = new byte[Level.itemCounts[levelIndex]];
    types = new byte[Level.itemCounts[levelIndex]];
    lastSpawnTime = 0;
    lastEventTime = startTime;
		difficulty = midlet.pendingChoice;
    createCells();
    
    for(int i=0; i<Level.itemCounts[levelIndex]; i++){
			//se copia el número de items para este nivel
      counts[i] = Level.itemAmounts[i][levelIndex];
			//se copia el tipo de item
      types[i] = Level.itemTypes[i][levelIndex];
			// Types for which Unit.movable is false are fired as shots, not dropped. Type 3 uses
			// pendingShots[1] and every other such type uses pendingShots[0]. Arrow counts go into
			// remaining and are then zeroed, so pickItem never drops them. Cannon counts stay and
			// are added at the end of the loop. Either way each count joins remaining once.
			if(!Unit.movable[types[i]]) {
				//es bala de canión
				if(types[i] == 3){
					pendingShots[1] = counts[i];//número de shots
					fireShot(Level.itemLimits[levelIndex], types[i]);
					lastTypes[1] = types[i];
				}
				else{//flecha
					pendingShots[0] = counts[i];//número de shots
					fireShot(Level.itemLimits[levelIndex], types[i]);
					lastTypes[0] = types[i];
					remaining += counts[i];
					counts[i] = 0;
				}
			}
      remaining += counts[i];
    }
    // Only living slots get their lives refilled, so a slot that died stays out for the rest of
    // the run.
    for(int i = 0; i < 3; i++){
			if(slots[i].lives > 0) {
				slots[i].lives = Player.startLives[slots[i].index];
				slots[i].level = levelIndex;
				slots[i].sprites = units;
				slots[i].posX = 0;
			}	
    }
    progress = 0;
    stage = 0;
		tier = 0;
  }
  
  private void createCells(){
    units = new Sprite[Level.unitCounts[levelIndex]];
    for(int i=0; i<Level.unitCounts[levelIndex]; i++){
      units[i] = new Sprite(i, this);
    }
  }

	/**
	 * Tries random columns up to maxAttempts times. Columns are 15 px wide, so column 4 gives posX
	 * 60. remaining drops whether or not the item was placed.
	 */
	private void placeItem(Unit item, int posY){
  	byte count = 0;      
    boolean placed = false;
    do{
      byte col = (byte)RandomUtil.nextRandom(Level.unitCounts[levelIndex]-1);
      item.posX = col*15;
      item.posY = 10 + posY;//linea de caída
      ++count;
      if(units[col].tryInsert(item)){ 
        ++hits;
        placed = true;
      }
    }while(!placed && count < GameConstants.visibleLanes);

    if(placed && item.type != -1){
      // counts is indexed by type minus the level's type offset. On level 7 the offset is 4, so
      // type 4 maps to index 0.
      --counts[item.type - Level.typeOffsets[levelIndex]];
    }
    --remaining;
  }

	/**
	 * Centres the item in its column. For column 2 and width 6, posX is 30 + 7 - 3 = 34. hits
	 * grows only when the insert succeeds.
	 */
	private void placeItemNear(Unit item, int posY){
    byte count = 0;      
    boolean placed = false;
    do{
      byte col = (byte)RandomUtil.nextRandom(Level.unitCounts[levelIndex]-1);
      item.posX = col*15+7-item.width/2;
      item.posY = 10 + posY;//linea de caída
      ++count;
      if(count >= GameConstants.visibleLanes){
        placed = true;
      }
      else if(units[col].tryInsert(item)){ 
        placed = true;
        ++hits;
      }
    }while(!placed && count < GameConstants.visibleLanes);

    --remaining;
  }
  
  //escoger aleatorio entre las flechas + caja de pociones + cañón
  private Unit pickItem() {
    byte itemType;
    //if there are no more items, return null
    do{
     itemType = (byte)RandomUtil.nextRandom(Level.itemCounts[levelIndex]-1);
    }while(!Unit.movable[itemType+Level.typeOffsets[levelIndex]]);
    for(int i=0; i<Level.itemCounts[levelIndex]; i++){
      if(counts[itemType]<=0){
        itemType = (byte)((itemType+1)%Level.itemCounts[levelIndex]);
        continue;
      }
      return new Unit((byte)(itemType+Level.typeOffsets[levelIndex]), this);
    }      
    return null;
  }
  
  /**
   * The order is spawn, shoot, update the cells, then drop expired items.
   */
  public final void update(long updateTime){
    this.gameTime = updateTime;
    spawnItems();    
    //chequear si hay que disparar otro shoot
		//elige aleatorio entre las posibles flechas + bala de cañón
		if(Level.targetIndex[levelIndex]>=0)
    	fireShot(Level.itemLimits[levelIndex], lastTypes[RandomUtil.nextRandom(Level.targetIndex[levelIndex])]);
    //chequear la collision de todos los activeitems contra todas las criaturas
    updateCells();
    //clear items that are too far down
    clearExpired();
    
  }
  
  /**
   * One digit for the level, then one digit per slot for alive or dead. Level 3 with slots alive,
   * dead, alive gives "3101".
   */
  public final String encodeState(){
    StringBuffer buffer = new StringBuffer("");
    buffer.append(levelIndex);
    for(int i=0; i<slots.length; i++){
      if(slots[i].lives>0) buffer.append(1);
      else  buffer.append(0);
    }
    return buffer.toString();
  }
  
  /**
   * levelIndex is stored one lower because startNextLevel increments it before use. Living slots
   * get their initial lives back.
   */
  private void decodeState(String state){
    for(int i=0; i<slots.length+1; i++){
      if(i==0){
        levelIndex = Byte.parseByte(""+state.charAt(i));
        --levelIndex;
      }
      else{
        if(state.charAt(i) == '1') slots[i-1].lives = Player.startLives[i-1];
        else slots[i-1].lives = 0;
      }
    }
  }

  /**
   * Writes only when the current level is at least the saved one. loadSavedLevel returns 0 when
   * the store is missing or cannot be read.
   */
  public final void saveIfBetter(){
    RecordStore rs = null;
    RecordEnumeration re = null;
		byte levelSaved = loadSavedLevel();
    if(levelIndex >= levelSaved) {
      try{    
        rs = RecordStore.openRecordStore("GAME_LEVEL", true );
        
        re = rs.enumerateRecords(null, null, false);      
        // you need to delete all records first
        while(re.hasNextElement()) {
            rs.deleteRecord(re.nextRecordId());
          }
        // --- end delete existing records --------------------
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        String data = encodeState(); 
        dos.writeUTF(data);
        byte[] record = baos.toByteArray();
        rs.addRecord(record, 0, record.length);
        rs.closeRecordStore();
      } 
      
      catch(Exception e) {
          e.printStackTrace();
      }
      
    }
  }
  //parsear el archivo, comenzar en el nivel guardado
  
  private byte parseLevel(String fileString){
    return Byte.parseByte("" + fileString.charAt(0));
	}
	private byte loadSavedLevel(){
      try{ 
        RecordStore rs=null;      
        RecordEnumeration re = null;        
			rs = RecordStore.openRecordStore("GAME_LEVEL",false);
			re = rs.enumerateRecords(null, null, false);
      
        byte[] rec = re.nextRecord();
        ByteArrayInputStream bais = new ByteArrayInputStream(rec);
        DataInputStream dis = new DataInputStream(bais);
        String fileString = dis.readUTF();
        rs.closeRecordStore();
        return parseLevel(fileString);
      }
      catch(Exception e){
          return 0;
        }
  }
  
  public final void loadProgress(){
    try{ 
      RecordStore rs=null;      
      RecordEnumeration re = null;        
		rs = RecordStore.openRecordStore("GAME_LEVEL",false);
		re = rs.enumerateRecords(null, null, false);
      
      byte[] rec = re.nextRecord();

      ByteArrayInputStream bais = new ByteArrayInputStream(rec);
      DataInputStream dis = new DataInputStream(bais);
      String fileString = dis.readUTF();
      rs.closeRecordStore();
      decodeState(fileString);
    }
    catch(Exception e){
        
      }
  }
  
  public final void saveProgress(){
    RecordStore rs = null;
    RecordEnumeration re = null;    
    try{    
      rs = RecordStore.openRecordStore("GAME_LEVEL", true);
      re = rs.enumerateRecords(null, null, false);      
      // you need to delete all records first
      while(re.hasNextElement()){
          rs.deleteRecord(re.nextRecordId());
        }
      // --- end delete existing records --------------------
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      String data = encodeState();
      dos.writeUTF(data);
      byte[] record = baos.toByteArray();
      rs.addRecord(record, 0, record.length);
      rs.closeRecordStore();
    } 
    
    catch(Exception e) {
        e.printStackTrace();
    }
  }

	/**
	 * The limit is itemLimits plus twice the difficulty, so level 0 at difficulty 1 gives 11.
	 * Above that many hits the count is random from 0 to the limit.
	 */
	private byte pickSpawnCount() {
		//if more than maximum available min maximum, find random
		if(hits > Level.itemLimits[levelIndex]+ (difficulty << 1)){
			return (byte)RandomUtil.nextRandom(Level.itemLimits[levelIndex]+ (difficulty << 1));			
		}
		else
			return (byte)(Level.itemLimits[levelIndex]+ (difficulty << 1));
	}
  public final void spawnItems(){
    // Each difficulty step shortens the interval by 200 ms, so 18000 becomes 17600 at difficulty
    // 2. Two or fewer hits forces a spawn whatever the timer says.
    if(gameTime - lastSpawnTime >= Level.intervals[levelIndex]-(difficulty*200)||hits<=2){
      if(remaining>0){
        //escojer cantidad aleatoria, o cantidad minima si numero en escena es menor a cantidades mínimas
        byte count = pickSpawnCount();
        lastSpawnTime = gameTime;
				Unit item;
        for(int i = 0; i<count; i++){
          item = pickItem();
					//no more items
          if(item==null) return;
          placeItem(item, 0);
          
        }
      }
    }
    
  }
  public final void updateCells(){
    for(int i=0; i<units.length; i++){
      units[i].updateAll(units);
    }
  }
	/**
		add if there is no reason to stop
	*/
	public final void addProgress(byte prog){
    // A change that would pass the end is rejected, not clamped. stage advances every 15 and tier
    // every 30, so progress 47 gives stage 3 and tier 1.
    if(progress+prog <= (Level.unitCounts[levelIndex]*15)-(GameConstants.visibleLanes*15+currentSlot.width/8))  {
      progress+= prog;
			stage = progress/15;
			tier = progress/30;
      
    }
  }

	public final void subtractProgress(byte prog){
    // Progress never goes below 0. A subtraction that would do so is ignored.
    if(progress-prog >= 0){
      progress-= prog;
			stage = progress/15;
			tier = progress/30;
    }
  }


	/**
	 * Runs on the wall clock, not on currentTime. It shares the spawn interval and fires bursts of
	 * burstSizes plus twice the difficulty, or only the pending shots when fewer remain.
	 */
	public final void fireShot(byte shotCount, byte type) {
    if(System.currentTimeMillis() - lastEventTime >= Level.intervals[levelIndex]-(difficulty*200)){
      if(remaining>0){
        lastEventTime = System.currentTimeMillis();
				int shotIndex;
				if(type == 3)
					shotIndex = 1;
				else
					shotIndex = 0;
				if(pendingShots[shotIndex] > 0){
					// "<+" is just "<" followed by a unary plus.
					for(int j = 0;j<+ (Level.burstSizes[levelIndex]+ (difficulty << 1)) && pendingShots[shotIndex] > 0;j++){
						Unit shot = new Unit(type, this);
					//slot.posY should be based on which hole it is
						placeItemNear(shot,RandomUtil.nextRandom(Level.cellSizes[0]-(shot.height*3)));
						--pendingShots[shotIndex];
					}
				}      
      }
    }
  }

	/**
		sets the current slot to next living player available slot
	*/
	public final boolean switchSlot(){
		// On level 0 only slot 0 plays. On later levels, a dead slot 0 ends play. Otherwise the
		// slots rotate and the new slot keeps the old position.
		if(levelIndex == 0) {
			if(slots[0].lives > 0) {
				return true;
			}
		
			else {
				return false;
			}
		}
			else if(slots[0].lives == 0) {
				return false;			
			}
		for(int i=0; i < 3; i++){
      slotIndex = (byte)((slotIndex+1)%Player.playerTypes.length);
			int oldPosX = currentSlot.posX;
			int oldPosY = currentSlot.posY;

      currentSlot = slots[slotIndex];
			//avoids unexpected switching positions
			currentSlot.setPosition(oldPosX, oldPosY);
      if(currentSlot.lives > 0){
        currentSlot.lastAction = 0;
				return true;
      }
		}
		return false;
	}
  
  public final void addScore(){
	score+=4;
	}
  
  public final void checkGameOver(){
    // A cleared level goes to state 22. If the current player is dead and no other slot can play,
    // it goes to state 26.
    if(remaining <= 0 && hits <= 0 && currentSlot.lives > 0) {
			midlet.gameScreen.state = 5;
			midlet.state = 22;
    }
		//current player died
		else if(currentSlot.lives <= 0){
			//if any player can continue
			if(!switchSlot()){
				midlet.gameScreen.state = 5;
				midlet.state = 26;
			}
		}
  }
  public final void removeItem(Unit toRemove){
    if(toRemove == activeItems[0]) activeItems[0] = null;
    if(toRemove == activeItems[1]) activeItems[1] = null;
  }
  
  public final void clearExpired(){
    if(activeItems[0]!=null){
      // Items are dropped 30 px before despawnY.
      if(activeItems[0].posY>= GameConstants.footerY-30) activeItems[0] = null;
    }
    if(activeItems[1]!=null){
      if(activeItems[1].posY>= GameConstants.footerY-30) activeItems[1] = null;
    }
    
  }
  
  public final ScoreEntry toScoreEntry(){
    // levelIndex goes into the time field, which ranks equal scores.
    return new ScoreEntry("",score,levelIndex);
  }
}
