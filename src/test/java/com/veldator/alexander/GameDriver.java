package com.veldator.alexander;

import static org.junit.Assert.fail;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.GameCanvas;
import unnamed.GameScreen;
import unnamed.GameState;
import unnamed.LevelSelectScreen;
import unnamed.LogoScreen;
import unnamed.MenuScreen;
import unnamed.Player;
import unnamed.Unit;

/**
 * Starts the real MIDlet in MicroEmulator's headless launcher and drives it with the phone's key
 * codes. One MIDlet per JVM: surefire forks a fresh JVM for each test class.
 */
public final class GameDriver {
	public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
	static final long TIMEOUT = 30000;

	public final AlexanderMIDlet midlet;

	private GameDriver(AlexanderMIDlet midlet) {
		this.midlet = midlet;
	}

	/** Starts the MIDlet, skips the logo with the right soft key and waits for the main menu. */
	public static GameDriver startAtMenu() throws InterruptedException {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", AlexanderMIDlet.class.getName()});
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!(MIDletBridge.getCurrentMIDlet() instanceof AlexanderMIDlet)) {
			check(end, "the MIDlet did not start");
		}
		GameDriver driver = new GameDriver((AlexanderMIDlet) MIDletBridge.getCurrentMIDlet());
		LogoScreen logo = null;
		while (logo == null || (logo.step == 0 && logo.phase == 0)) {
			check(end, "the logo screen did not show");
			if (GameCanvas.display.game instanceof LogoScreen) {
				logo = (LogoScreen) GameCanvas.display.game;
			}
		}
		driver.press(SOFT_RIGHT);
		driver.waitForMenu();
		return driver;
	}

	public interface Condition {
		boolean holds();
	}

	public void press(int keyCode) throws InterruptedException {
		GameCanvas.display.keyPressed(keyCode);
		Thread.sleep(60);
		GameCanvas.display.keyReleased(keyCode);
		Thread.sleep(60);
	}

	public void waitUntil(String what, Condition condition) throws InterruptedException {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!condition.holds()) {
			check(end, what);
		}
	}

	/** From the main menu: Play, then fire on the "Phase" screen; waits until the level runs. */
	public GameState playFirstLevel() throws InterruptedException {
		press(FIRE);
		waitFor(18, LevelSelectScreen.class);
		press(FIRE);
		return waitForLevel(5);
	}

	/** Waits for the run loop's state with a level running in the GameScreen. */
	public GameState waitForLevel(int state) throws InterruptedException {
		waitFor(state, GameScreen.class);
		waitUntil("the level did not start", () -> ((GameScreen) GameCanvas.display.game).state == 2);
		return midlet.gameState;
	}

	/** The enemy furthest down the field, or null. */
	public Unit lowestEnemy() {
		Unit lowest = null;
		GameState world = midlet.gameState;
		for (int lane = 0; lane < world.units.length; lane++) {
			for (Unit u = world.units[lane].head; u != null; u = u.next) {
				if (u.type >= 0 && u.type < 8 && u.state < 10 && (lowest == null || u.posY > lowest.posY)) {
					lowest = u;
				}
			}
		}
		return lowest;
	}

	/** Walks the hero under the enemy with left/right and fires until the enemy starts dying. */
	public void shoot(Unit enemy) throws InterruptedException {
		long end = System.currentTimeMillis() + TIMEOUT;
		Player hero = midlet.gameState.currentSlot;
		while (enemy.state < 10) {
			check(end, "the enemy was not hit");
			int lane = (hero.posX + hero.width / 2) / 15;
			if (lane != enemy.lane) {
				int key = lane < enemy.lane ? RIGHT : LEFT;
				int x = hero.posX;
				GameCanvas.display.keyPressed(key);
				for (long stop = System.currentTimeMillis() + 500; hero.posX == x && System.currentTimeMillis() < stop;) {
					Thread.sleep(5);
				}
				GameCanvas.display.keyReleased(key);
				Thread.sleep(60);
			} else if (hero.getElapsed() >= hero.reloadTime) {
				press(FIRE);
				for (long stop = System.currentTimeMillis() + 1500; enemy.state < 10 && System.currentTimeMillis() < stop;) {
					Thread.sleep(20);
				}
			}
		}
	}

	/** Waits until the run loop is in the state and the screen of that class is current. */
	public void waitFor(int state, Class screen) throws InterruptedException {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (midlet.state != state || !screen.isInstance(GameCanvas.display.game)) {
			check(end, "state " + state + " with a " + screen.getName() + " not reached; state " + midlet.state
					+ ", screen " + GameCanvas.display.game.getClass().getName());
		}
		Thread.sleep(100);
	}

	public void waitForMenu() throws InterruptedException {
		waitFor(1, MenuScreen.class);
	}

	static void check(long end, String message) throws InterruptedException {
		if (System.currentTimeMillis() > end) {
			fail(message);
		}
		Thread.sleep(20);
	}
}
