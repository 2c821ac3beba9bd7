package com.veldator.alexander;

import static org.junit.Assert.fail;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.GameCanvas;
import unnamed.LogoScreen;
import unnamed.MenuScreen;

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

	public void press(int keyCode) {
		GameCanvas.display.keyPressed(keyCode);
		GameCanvas.display.keyReleased(keyCode);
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
