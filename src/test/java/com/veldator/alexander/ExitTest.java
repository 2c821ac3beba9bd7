package com.veldator.alexander;

import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.GameCanvas;

public class ExitTest {
	@Test
	public void exitEndsRunLoopAndDestroysMidlet() throws Exception {
		GameDriver game = GameDriver.startAtMenu();
		game.press(GameDriver.UP);
		// The menu services a repaint after the key; once the MIDlet is destroyed MicroEmulator no
		// longer paints, so the key is sent from a thread of its own, as the phone's event thread.
		Thread keys = new Thread(() -> GameCanvas.display.keyPressed(GameDriver.FIRE));
		keys.setDaemon(true);
		keys.start();
		game.waitUntil("the run loop did not end", () -> !game.midlet.gameThread.isAlive());
		game.waitUntil("the MIDlet was not destroyed", () -> MIDletBridge.getCurrentMIDlet() != game.midlet);
		assertNotSame(game.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
