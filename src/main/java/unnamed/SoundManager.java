/*
 * Singleton that holds up to 12 Nokia Sound slots loaded from .ott resources and tracks the one
 * playing sound in currentSound. load fills the slots in order and returns the slot index, which
 * play and stop then take. With byPriority, a new sound does not interrupt a still-playing sound
 * that has a higher index.
 */
package unnamed;

import com.nokia.mid.sound.Sound;

public final class SoundManager {	

	private static SoundManager instance;
	
	private boolean enabled = true;
	public static int volume = 60;
	
	private static Sound[] sounds;
	private static int[] soundSource;	

	private static int loadedCount;	
	private static int currentSound;

	private SoundManager() {
		sounds = new Sound[12];
		soundSource = new int[12];
		loadedCount = -1;
	}
	
	public static final SoundManager getInstance() {
		if(instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}
	
	public final void play(int soundIdx, boolean loop, boolean byPriority) {
		if(soundIdx < 12 && soundIdx != -1 && enabled) {
			if(byPriority){
				playingSound();
				if(currentSound > soundIdx){
					return;
				}
			}			
			stop(currentSound);
			currentSound = soundIdx;
			try{
				switch(soundSource[soundIdx]){						
					case 1:
						// Scales the 0–100 volume to 0–255 gain; a volume of 60 gives 153.
						sounds[soundIdx].setGain((volume * 255) / 100);
						// 0 repeats forever, 1 plays once
						sounds[soundIdx].play(loop ? 0 : 1);
						break;
				}				
			}catch(Exception exception){}
		} 
	}
	
	public final void stop(int i){
		if(i < 12 && i != -1){
			try{
				switch(soundSource[i]){
					case 1:
						sounds[i].stop();
						break;
				}				
			}catch(Exception exception){
			}	
			currentSound = -1;
		}
	}
	
	public final int load(String s){
		// The counter advances even when the name is null or reading fails. That slot is left
		// empty, and later loads never reuse it.
		loadedCount++;
		if(s == null){			
			return -1;
		}
		
		if(loadedCount == 12){
			return -1;
		}

		String fullPathToFile = s + ".ott";
		try{
			byte bytes[] = ResourceLoader.getInstance().readBytes(fullPathToFile);			
			Sound sound = new Sound(bytes, 1);
			sounds[loadedCount] = sound;
			soundSource[loadedCount] = 1;
		}catch(Exception exception){
			return -1;
		}
		return loadedCount;
	}
	
	public final int playingSound(){
		if(currentSound != -1){
			switch (soundSource[currentSound]){
			case 1:
				// Any state other than SOUND_PLAYING (0) means the sound has ended, so the current
				// slot is cleared.
				if (sounds[currentSound].getState() != 0){
					currentSound =  -1;
				}
				break;
			}
		}
		return currentSound;
	}
			
	public final void stopAll(){
		for (int i = 0; i <= loadedCount; i++){
			stop(i);
		}
	}		
}
