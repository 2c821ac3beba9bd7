/*
 * Drives the main menu two items down to the help text (run-loop state 9), scrolls it with eight
 * downs and one up, and checks that fire returns to the main menu.
 */
package com.veldator.alexander;

import org.junit.Test;

import unnamed.LevelSelectScreen;

public class InstructionsTest {
	@Test
	public void helpTextScrollsAndReturns() throws Exception {
		GameDriver game = GameDriver.startAtMenu();
		game.press(GameDriver.DOWN);
		game.press(GameDriver.DOWN);
		game.press(GameDriver.FIRE);
		game.waitFor(9, LevelSelectScreen.class);
		for (int i = 0; i < 8; i++) {
			game.press(GameDriver.DOWN);
		}
		game.press(GameDriver.UP);
		game.press(GameDriver.FIRE);
		game.waitForMenu();
	}
}
