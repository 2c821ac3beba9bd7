/*
 * Runs the game's control flow on its own thread, where the number in state picks which screen to
 * build and show on each pass of run. Each screen step either blocks inside the screen's own loop
 * or scroll, or parks the thread in waitForWake until another thread calls setState or wake.
 * Images are held in two groups: common console images for menus and between-level screens, and
 * level images for play. The screen steps load and drop these groups around each switch, and
 * getImage refetches any missing handle from ResourceLoader. GameState carries level progress, and
 * SoundManager is driven by the soundOn toggle.
 */
package com.veldator.alexander;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import unnamed.Engine;
import unnamed.Frame;
import unnamed.GameCanvas;
import unnamed.GameScreen;
import unnamed.GameState;
import unnamed.Level;
import unnamed.LevelSelectScreen;
import unnamed.LogoScreen;
import unnamed.MenuScreen;
import unnamed.ResourceLoader;
import unnamed.ScoreEntry;
import unnamed.SoundManager;
import unnamed.SpriteAnimation;
import unnamed.Unit;

/**
 * Engine supplies the MIDlet lifecycle, and the Runnable side is the state loop that the
 * constructor starts.
 */
public class AlexanderMIDlet extends Engine implements Runnable {

    private Display display;
    public volatile Thread gameThread = null;
    /**
     * State is read by run at the top of every pass and written both by run and by setState from
     * other threads; 15 ends the loop and any unhandled value falls back to 1.
     */
    public int state = 0;
    /**
     * Waiting is true only while the loop is inside waitForWake, and woken records a wake that
     * arrived before the loop parked.
     */
    private volatile boolean waiting = false, woken = false;

    /**
     * Starts false, is flipped by states 16 and 41, and is checked by playSound before any sound
     * is played.
     */
    public boolean soundOn = false;

    /**
     * Guards loadCommonImages and releaseCommonImages so repeated calls of either do nothing.
     */
    private boolean hudLoaded = false;
    /**
     * Guards only the hero and HUD part of loadLevelImages; enemy and tile images are rebuilt on
     * every call.
     */
    private boolean levelLoaded = false;

    public SpriteAnimation buttonsSprite;
    public SpriteAnimation[] heroAttackSprites;
    public SpriteAnimation[] heroSprites;

    public SpriteAnimation[] enemySprites;
    public SpriteAnimation[] enemyDyingSprites;

    public Frame levelTiles;
    public Frame levelOverlay;

    private Frame heartImage;
    private Frame lifeBarImage;
    private Frame emptyBarImage;

    private Frame[] enemyImages;
    private Frame[] weaponImages;

    private Frame buttonsImage;

    private Frame[] heroImages;

    private Frame backgroundImage;
    private Frame shotBarImage;
    private Frame swordImage;
    private Frame mapImage;

    /**
     * Only index 0 is read here, by loadCommonImages.
     */
    public static final String[] mapImages = {
        "mapa_alejandro00.png", "mapa_alejandro00.png", "mapa_alejandro00.png",
        "mapa_alejandro00.png", "mapa_alejandro00.png", "mapa_alejandro00.png",
        "mapa_alejandro00.png", "mapa_alejandro00.png", "mapa_alejandro00.png",
        "mapa_alejandro00.png"
    };

    public GameState gameState;
    /**
     * Shown by the phase screen; reset to 1 in state 1, raised by advanceLevel and set to
     * levelIndex + 1 by startGame.
     */
    public byte stage = 1;
    /**
     * States 28, 29 and 30 store 0, 1 and 2 here.
     */
    public byte pendingChoice = 0;
    /**
     * Holds 0 until loadSounds stores the id returned for the "Alejandro" sound; loadCommonImages
     * plays it.
     */
    public static int musicId = 0;
    public GameScreen gameScreen;

    /**
     * The loop starts with state 0, so the intro begins as soon as the MIDlet is constructed.
     */
    public AlexanderMIDlet() {
        display = Display.getDisplay(this);
        display.setCurrent(GameCanvas.display);
        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * Called once, in state 0, after the intro screen returns.
     */
    public final void preloadResources() {
        ResourceLoader rl = ResourceLoader.getInstance();
        rl.preloadAll();
    }

    /**
     * The music restarts each time this group is loaded, but only when soundOn is set.
     */
    public final void loadCommonImages() {
        if (!hudLoaded) {
            playSound(musicId);
            buttonsImage = ResourceLoader.getInstance().getHandle("consola_botones.png");
            backgroundImage = ResourceLoader.getInstance().getHandle("consola_fondo.png");
            mapImage = ResourceLoader.getInstance().getHandle(mapImages[0]);
            // getImage returns the buttonsImage handle fetched just above, so the sprite shares
            // that frame.
            buttonsSprite = new SpriteAnimation(getImage("consola_botones.png", (byte) 0));
            buttonsSprite.setupButtons(0, 0, true);
            hudLoaded = true;
        }
    }

    /**
     * Only the field references are dropped; buttonsSprite keeps its frame.
     */
    public final void releaseCommonImages() {
        if (hudLoaded) {
            backgroundImage = null;
            mapImage = null;
            buttonsImage = null;
            hudLoaded = false;
        }
    }

    public final void loadLevelImages() {
        byte levelIdx;
        int i;

        if (!levelLoaded) {
            // getImage reads gameState.levelIndex before it reaches the hero and enemy branches,
            // so gameState must exist before the sprites below are built.
            if (gameState == null) {
                gameState = new GameState(this);
            }

            heroImages = new Frame[3];
            heroAttackSprites = new SpriteAnimation[3];
            heroSprites = new SpriteAnimation[3];

            // The hero handle is stored in heroImages[i] first, so getImage with index i finds
            // that slot filled and returns the same frame to both sprites.
            for (i = 0; i < 3; i++) {
                heroImages[i] = ResourceLoader.getInstance().getHandle(Unit.heroImages[i]);
                heroAttackSprites[i] = new SpriteAnimation(getImage(Unit.heroImages[i], (byte) i));
                heroAttackSprites[i].setupHeroAttack(0, 0, false, (byte) i);

                heroSprites[i] = new SpriteAnimation(getImage(Unit.heroImages[i], (byte) i));
                heroSprites[i].setupHero(0, 0, false, (byte) i);
            }

            heartImage = ResourceLoader.getInstance().getHandle("consola_vida_corazon.png");
            lifeBarImage = ResourceLoader.getInstance().getHandle("consola_barra_vida.png");
            swordImage = ResourceLoader.getInstance().getHandle("consola_disparo_espada.png");
            shotBarImage = ResourceLoader.getInstance().getHandle("consola_barra_disparo.png");
            emptyBarImage = ResourceLoader.getInstance().getHandle("consola_barra_vacia.png");

            // Sized to Unit.weaponImages so the bound check in getImage's weapon branch matches
            // this array.
            weaponImages = new Frame[Unit.weaponImages.length];
            for (i = 0; i < Unit.weaponImages.length; i++) {
                weaponImages[i] = ResourceLoader.getInstance().getHandle(Unit.weaponImages[i]);
            }

            levelLoaded = true;
        }

        levelIdx = gameState.levelIndex;

        // Level.itemTypes is indexed item first, then level; for example, if itemCounts[2] is 4,
        // level 2 gets four enemies using itemTypes[0][2] to itemTypes[3][2].
        enemySprites = new SpriteAnimation[Level.itemCounts[levelIdx]];
        enemyDyingSprites = new SpriteAnimation[Level.itemCounts[levelIdx]];
        enemyImages = new Frame[Level.itemCounts[levelIdx]];

        for (i = 0; i < Level.itemCounts[levelIdx]; i++) {
            // Each enemy gets one shared frame but two sprites, one set up for walking and one for
            // dying.
            enemyImages[i] = ResourceLoader.getInstance().getHandle(Unit.enemyImages[Level.itemTypes[i][levelIdx]]);
            enemySprites[i] = new SpriteAnimation(getImage(Unit.enemyImages[Level.itemTypes[i][levelIdx]], (byte) i));
            enemyDyingSprites[i] = new SpriteAnimation(getImage(Unit.enemyImages[Level.itemTypes[i][levelIdx]], (byte) i));
            enemySprites[i].setupEnemy(0, 0, true, Level.itemTypes[i][levelIdx]);
            enemyDyingSprites[i].setupEnemyDying(0, 0, true, Level.itemTypes[i][levelIdx]);
        }

        // Tiles and overlay are refetched on every call because releaseLevelImages always clears
        // them.
        levelTiles = ResourceLoader.getInstance().getHandle(Level.groundImages[gameState.levelIndex]);
        levelOverlay = ResourceLoader.getInstance().getHandle(Level.platformImages[gameState.levelIndex]);
    }

    /**
     * The hero and HUD group is cleared only if it was loaded, while enemy and tile references are
     * always cleared.
     */
    public final void releaseLevelImages() {
        if (levelLoaded) {
            heroImages = null;
            heroAttackSprites = null;
            heroSprites = null;
            heartImage = null;
            lifeBarImage = null;
            swordImage = null;
            shotBarImage = null;
            emptyBarImage = null;
            weaponImages = null;
            levelLoaded = false;
        }
        enemySprites = null;
        enemyDyingSprites = null;
        enemyImages = null;
        levelTiles = null;
        levelOverlay = null;
    }

    public final void quit() {
        notifyDestroyed();
    }

    /**
     * The lifecycle callbacks are empty because the constructor's thread drives everything.
     */
    public final void startApp() {}
    public final void pauseApp() {}
    public final void destroyApp(boolean unconditional) {}

    // Names are matched by reference against the shared name constants.
    public final Frame getImage(String name, byte index) {
        // Stays null when no branch matches the given name.
        Frame result = null;

        // Each branch fetches its handle only when the field is null, so after a release the next
        // request refills the field.
        if (name == "consola_barra_vacia.png") {
            if (emptyBarImage == null) {
                emptyBarImage = ResourceLoader.getInstance().getHandle("consola_barra_vacia.png");
            }
            result = emptyBarImage;
        } else if (name == "consola_barra_vida.png") {
            if (lifeBarImage == null) {
                lifeBarImage = ResourceLoader.getInstance().getHandle("consola_barra_vida.png");
            }
            result = lifeBarImage;
        } else if (name == "consola_barra_disparo.png") {
            if (shotBarImage == null) {
                shotBarImage = ResourceLoader.getInstance().getHandle("consola_barra_disparo.png");
            }
            result = shotBarImage;
        } else if (name == "consola_botones.png") {
            if (buttonsImage == null) {
                buttonsImage = ResourceLoader.getInstance().getHandle("consola_botones.png");
            }
            result = buttonsImage;
        } else if (name == "consola_vida_corazon.png") {
            if (heartImage == null) {
                heartImage = ResourceLoader.getInstance().getHandle("consola_vida_corazon.png");
            }
            result = heartImage;
        } else if (name == "consola_fondo.png") {
            if (backgroundImage == null) {
                backgroundImage = ResourceLoader.getInstance().getHandle("consola_fondo.png");
            }
            result = backgroundImage;
        } else if (name == "consola_disparo_espada.png") {
            if (swordImage == null) {
                swordImage = ResourceLoader.getInstance().getHandle("consola_disparo_espada.png");
            }
            result = swordImage;
        } else if (index < Unit.weaponImages.length && name == Unit.weaponImages[index]) {
            if (weaponImages[index] == null) {
                weaponImages[index] = ResourceLoader.getInstance().getHandle(Unit.weaponImages[index]);
            }
            result = weaponImages[index];
        } else if (name == Level.groundImages[gameState.levelIndex]) {
            if (levelTiles == null) {
                levelTiles = ResourceLoader.getInstance().getHandle(Level.groundImages[gameState.levelIndex]);
            }
            result = levelTiles;
        } else if (name == Level.platformImages[gameState.levelIndex]) {
            if (levelOverlay == null) {
                levelOverlay = ResourceLoader.getInstance().getHandle(Level.platformImages[gameState.levelIndex]);
            }
            result = levelOverlay;
        } else if (index < Unit.heroImages.length && name == Unit.heroImages[index]) {
            if (heroImages[index] == null) {
                heroImages[index] = ResourceLoader.getInstance().getHandle(Unit.heroImages[index]);
            }
            result = heroImages[index];
        } else if (index < Level.itemTypes.length && name == Unit.enemyImages[Level.itemTypes[index][gameState.levelIndex]]) {
            if (enemyImages[index] == null) {
                enemyImages[index] = ResourceLoader.getInstance().getHandle(Unit.enemyImages[Level.itemTypes[index][gameState.levelIndex]]);
            }
            result = enemyImages[index];
        }

        return result;
    }

    public final void paintBackground(Graphics g) {
        // State 6 resumes the level, which releases the common images, so backgroundImage is
        // null then.
        if (state != 6) {
            g.drawImage(backgroundImage.image, 0, 0, 0);
        }
    }

    /**
     * Needs the common images loaded, since it draws backgroundImage first and then the boxes in
     * one colour.
     */
    public final void paintHud(Graphics g) {
        g.drawImage(backgroundImage.image, 0, 0, 0);
        g.setColor(-2773404);
        g.drawRect(11, 12, 105, 16);
        g.drawRect(11, 30, 105, 86);
        g.fillRect(11, 110, 106, 10);
    }

    /**
     * Only type 0 draws mapImage, at the top-left corner of the smaller box; other types leave
     * that box empty.
     */
    public final void paintOverlay(Graphics g, byte type) {
        g.drawImage(backgroundImage.image, 0, 0, 0);
        g.setColor(-2773404);
        g.drawRect(37, 15, 50, 22);
        g.drawRect(11, 50, 105, 65);
        switch (type) {
            case 0:
                g.drawImage(mapImage.image, 37, 15, 0);
                break;
            default:
                break;
        }
        g.fillRect(11, 110, 106, 10);
    }

    /**
     * Blocks in the logo screen's runLoop until it ends, then leaves a blank screen up while
     * resources preload.
     */
    private void runIntro() {
        LogoScreen screen = new LogoScreen(this);
        GameCanvas.setCurrent(screen);
        screen.init();
        screen.runLoop();
        GameCanvas.setCurrent(GameCanvas.blankScreen);
    }

    /**
     * Swaps from level images to common images, blocks until the defeat scroll ends, then moves to
     * state 19, which shows the records with this game's score.
     */
    private void showDefeat() {
        releaseLevelImages();
        loadCommonImages();

        LevelSelectScreen screen = new LevelSelectScreen(this, true);
        screen.showDefeat();
        GameCanvas.setCurrent(screen);
        screen.runScroll();

        state = 19;
    }

    /**
     * GameState is replaced only if one exists, so the first visit to the menu creates none.
     */
    private void showMainMenu() {
        if (gameState != null) {
            resetGameState();
        }

        releaseLevelImages();
        
        loadCommonImages();

        MenuScreen menu = new MenuScreen(this);
        menu.showMainMenu();
        GameCanvas.setCurrent(menu);
        menu.requestRepaint();
    }

    private void showDifficultyMenu() {
        MenuScreen menu = new MenuScreen(this);
        menu.showDifficultyMenu();
        GameCanvas.setCurrent(menu);
        menu.requestRepaint();
    }

    private void showRecords() {
        LevelSelectScreen screen = new LevelSelectScreen(this, false);
        screen.showRecords(null);
        GameCanvas.setCurrent(screen);
        screen.requestRepaint();
    }

    private void showOptionsMenu() {
        MenuScreen menu = new MenuScreen(this);
        menu.showOptionsMenu();
        GameCanvas.setCurrent(menu);
        menu.requestRepaint();
    }

    private void showPauseMenu() {
        releaseLevelImages();
        
        loadCommonImages();

        MenuScreen menu = new MenuScreen(this);
        menu.showPauseMenu();
        GameCanvas.setCurrent(menu);
        menu.requestRepaint();
    }

    /**
     * Blocks while the phase number for stage scrolls, then moves to state 5 to play it.
     */
    private void startLevel() {
        loadCommonImages();

        LevelSelectScreen screen = new LevelSelectScreen(this, false);
        screen.showPhase(stage);
        GameCanvas.setCurrent(screen);
        screen.runScroll();
        state = 5;
    }

    /**
     * Stage is raised before the victory screen, which shows levelIndex + 1 for the level just
     * cleared.
     */
    private void advanceLevel() {
        stage = (byte) (stage + 1);

        releaseLevelImages();
        
        loadCommonImages();

        LevelSelectScreen screen = new LevelSelectScreen(this, false);
        screen.showVictory((byte) (gameState.levelIndex + 1));
        GameCanvas.setCurrent(screen);
        screen.runScroll();

        gameState.startNextLevel();
        // Only when the new levelIndex is not 8 does the loop move to state 18; otherwise state is
        // left as it was.
        if (gameState.levelIndex != 8) {
            state = 18;
        }
    }

    /**
     * Progress is saved before play begins, and an existing GameScreen is reused through init
     * instead of being rebuilt.
     */
    private void playLevel() {
        releaseCommonImages();
        loadLevelImages();
        gameState.saveIfBetter();

        if (gameScreen == null) {
            gameScreen = new GameScreen(this);
        } else {
            gameScreen.init();
        }

        GameCanvas.setCurrent(gameScreen);
        gameScreen.runLoop();
    }

    /**
     * Sets the screen's state to 4 without calling init, so the level continues as it was.
     * gameScreen must already exist from an earlier play.
     */
    private void resumeLevel() {
        releaseCommonImages();
        loadLevelImages();

        gameScreen.state = 4;
        GameCanvas.setCurrent(gameScreen);
        gameScreen.runLoop();
    }

    /**
     * Loads saved progress into a fresh GameState and derives stage from it; for example,
     * levelIndex 2 gives stage 3.
     */
    private void startGame() {
        releaseCommonImages();
        gameState = new GameState(this);
        gameState.loadProgress();
        gameState.startNextLevel();
        stage = (byte) (gameState.levelIndex + 1);
        loadLevelImages();

        gameScreen = new GameScreen(this);
        gameScreen.init();
        GameCanvas.setCurrent(gameScreen);
        gameScreen.runLoop();
    }

    /**
     * Resets levelIndex to 0 and each of the three slots to one life, then saves. With no
     * GameState nothing is written, but the loop still returns to state 1.
     */
    private void resetProgress() {
        byte i;
        if (gameState != null) {
            gameState.levelIndex = 0;
            for (i = 0; i < 3; i = (byte) (i + 1)) {
                gameState.slots[i].lives = 1;
            }
            gameState.saveProgress();
        }
        state = 1;
    }

    private void showCredits() {
        LevelSelectScreen screen = new LevelSelectScreen(this, false);
        screen.showCredits();
        GameCanvas.setCurrent(screen);
        screen.runScroll();
    }

    private void showInstructions() {
        LevelSelectScreen screen = new LevelSelectScreen(this, false);
        screen.showInstructions();
        GameCanvas.setCurrent(screen);
        screen.runScroll();
    }

    /**
     * Called in state 19 with the finished game's entry, while the no-argument version passes
     * null.
     */
    private void showRecords(ScoreEntry entry) {
        LevelSelectScreen screen = new LevelSelectScreen(this, false);
        screen.showRecords(entry);
        GameCanvas.setCurrent(screen);
        screen.requestRepaint();
    }

    private void resetGameState() {
        gameState = null;
        gameState = new GameState(this);
    }

    /**
     * Only the music id is kept; the ids of the other loads are discarded. This runs each time
     * sound is switched on.
     */
    public final void loadSounds() {
        musicId = SoundManager.getInstance().load("Alejandro");
        SoundManager.getInstance().load("death");
        SoundManager.getInstance().load("fire");
        SoundManager.getInstance().load("phase");
        SoundManager.getInstance().load("gameover");
    }

    public final void playSound(int id) {
        if (soundOn) {
            SoundManager.getInstance().play(id, false, false);
        }
    }

    /**
     * The loop holds this object's monitor for its whole life and gives it up only inside wait, so
     * notifyWaiter can run only while the loop is parked.
     */
    public final synchronized void run() {
        while (state != 15) {
            // Cleared each pass, so only a wake that arrives during this pass lets the next
            // waitForWake return at once.
            woken = false;
            switch (state) {
                case 0: {
                    runIntro();
                    preloadResources();
                    state = 1;
                    break;
                }
                // Dropping gameScreen and collecting before building the menu frees the last
                // level's screen.
                case 1: {
                    stage = 1;
                    GameCanvas.setCurrent(GameCanvas.blankScreen);
                    gameScreen = null;
                    System.gc();
                    showMainMenu();
                    waitForWake();
                    break;
                }
                case 3: {
                    showPauseMenu();
                    waitForWake();
                    break;
                }
                case 4: {
                    showOptionsMenu();
                    waitForWake();
                    break;
                }
                // playLevel blocks in the screen's loop; unless the screen sets a new state before
                // returning, state 5 runs again.
                case 5: {
                    playLevel();
                    break;
                }
                case 6: {
                    resumeLevel();
                    break;
                }
                case 8: {
                    // Returns to state 1 as soon as the credits are closed.
                    showCredits();
                    state = 1;
                    break;
                }
                case 9: {
                    showInstructions();
                    state = 1;
                    break;
                }
                case 10: {
                    showInstructions();
                    state = 3;
                    break;
                }
                // The same toggle as state 41, but this one returns to the main menu instead of
                // resuming the level.
                case 16: {
                    soundOn = !soundOn;
                    if (!soundOn) {
                        SoundManager.getInstance().stopAll();
                    } else {
                        loadSounds();
                    }
                    state = 1;
                    break;
                }
                case 17: {
                    showRecords();
                    waitForWake();
                    break;
                }
                case 18: {
                    // Clearing the display and gameScreen before System.gc lets the old
                    // GameScreen and its images be collected before the next level loads its own.
                    GameCanvas.setCurrent(GameCanvas.blankScreen);
                    gameScreen = null;
                    System.gc();
                    startLevel();
                    break;
                }
                case 19: {
                    showRecords(gameState.toScoreEntry());
                    waitForWake();
                    break;
                }
                case 20: {
                    startGame();
                    break;
                }
                // Same cleanup as state 18 before advanceLevel swaps to the victory screen.
                case 22: {
                    GameCanvas.setCurrent(GameCanvas.blankScreen);
                    gameScreen = null;
                    System.gc();
                    advanceLevel();
                    break;
                }
                case 26: {
                    showDefeat();
                    break;
                }
                case 27: {
                    resetProgress();
                    break;
                }
                // For example, state 29 stores pendingChoice 1.
                case 28:
                case 29:
                case 30: {
                    pendingChoice = (byte) (state - 28);
                    state = 1;
                    break;
                }
                case 40: {
                    showDifficultyMenu();
                    waitForWake();
                    break;
                }
                case 41: {
                    soundOn = !soundOn;
                    if (!soundOn) {
                        SoundManager.getInstance().stopAll();
                    } else {
                        loadSounds();
                    }
                    state = 6;
                    break;
                }
                default: {
                    state = 1;
                    break;
                }
            }
        }
        // Reached only once state is 15.
        quit();
    }

    /**
     * The new state is read on the loop's next pass. A notify is sent only while the loop is
     * parked in waitForWake. Otherwise woken keeps the loop's next waitForWake from waiting, so it
     * sees the new state.
     */
    public final void setState(int newState) {
        // State is written before woken, so the loop sees the new value once it resumes.
        state = newState;
        woken = true;
        if (waiting) {
            notifyWaiter();
        }
    }

    /**
     * A wake sent before the loop parks is remembered in woken until the loop's next pass.
     */
    public final void wake() {
        woken = true;
        if (waiting) {
            notifyWaiter();
        }
    }

    /**
     * Synchronized because notify needs the monitor; since run holds it except while waiting, this
     * call blocks until the loop parks.
     */
    private synchronized void notifyWaiter() {
        this.notify();
    }

    /**
     * Called from run, which already holds the monitor, so entry is re-entrant. If woken is
     * already set, it returns at once. An interrupt just ends the wait, and both flags are cleared
     * on the way out.
     */
    public final synchronized void waitForWake() {
        waiting = true;
        try {
            if (!woken) {
                this.wait();
            }
        } catch (InterruptedException e) {
        }
        woken = false;
        waiting = false;
    }
}
