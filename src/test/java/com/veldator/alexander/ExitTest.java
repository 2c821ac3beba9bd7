package com.veldator.alexander;

import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitEndsRunLoopAndDestroysMidlet() throws Exception {
		GameDriver game = GameDriver.startAtMenu();
		game.press(GameDriver.UP);
		game.press(GameDriver.FIRE);
		game.waitUntil("the run loop did not end", () -> !game.midlet.gameThread.isAlive());
		game.waitUntil("the MIDlet was not destroyed", () -> MIDletBridge.getCurrentMIDlet() != game.midlet);
		assertNotSame(game.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
