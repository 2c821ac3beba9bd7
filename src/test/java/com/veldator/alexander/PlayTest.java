/*
 * Play opens the phase screen (state 18), where down and up leave the state as it is; fire starts
 * level index 0 in state 5 with slot 0 as the current hero.
 */
package com.veldator.alexander;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.LevelSelectScreen;

public class PlayTest {
	@Test
	public void phaseScreenThenFirstLevel() throws Exception {
		GameDriver game = GameDriver.startAtMenu();
		game.press(GameDriver.FIRE);
		game.waitFor(18, LevelSelectScreen.class);
		game.press(GameDriver.DOWN);
		game.press(GameDriver.UP);
		assertEquals(18, game.midlet.state);
		game.press(GameDriver.FIRE);
		game.waitForLevel(5);
		assertEquals(0, game.midlet.gameState.levelIndex);
		assertEquals(0, game.midlet.gameState.currentSlot.index);
	}
}
