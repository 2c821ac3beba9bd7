/*
 * Pauses a running level into the pause menu (state 3) and checks continuing, turning sound on and
 * quitting; each resume lands in state 6 with the same GameState object, so no level restarts.
 */
package com.veldator.alexander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.GameState;
import unnamed.MenuScreen;

public class PauseTest {
	@Test
	public void continueSoundAndFinish() throws Exception {
		GameDriver game = GameDriver.startAtMenu();
		GameState world = game.playFirstLevel();
		game.press(GameDriver.SOFT_LEFT);
		game.waitFor(3, MenuScreen.class);
		game.press(GameDriver.FIRE);
		game.waitForLevel(6);
		assertEquals(world, game.midlet.gameState);

		// Either soft key opens the pause menu.
		game.press(GameDriver.SOFT_RIGHT);
		game.waitFor(3, MenuScreen.class);
		game.press(GameDriver.DOWN);
		game.press(GameDriver.FIRE);
		game.waitForLevel(6);
		assertTrue(game.midlet.soundOn);
		assertEquals(world, game.midlet.gameState);

		game.press(GameDriver.SOFT_LEFT);
		game.waitFor(3, MenuScreen.class);
		game.press(GameDriver.UP);
		game.press(GameDriver.FIRE);
		game.waitForMenu();
	}
}
