/*
 * Checks that after the logo is skipped the main menu is the current screen and the MIDlet's game
 * thread is alive.
 */
package com.veldator.alexander;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.GameCanvas;
import unnamed.MenuScreen;

public class StartTest {
	@Test
	public void logoSkipsToMainMenu() throws Exception {
		GameDriver game = GameDriver.startAtMenu();
		assertTrue(GameCanvas.display.game instanceof MenuScreen);
		assertTrue(game.midlet.gameThread.isAlive());
	}
}
