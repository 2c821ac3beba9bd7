package com.veldator.alexander;

import org.junit.Test;

import unnamed.LevelSelectScreen;

public class MainMenuTest {
	@Test
	public void movesWrapAroundAndSelect() throws Exception {
		GameDriver game = GameDriver.startAtMenu();
		// Play -> Exit (wraps) -> Records, with up and the keypad's 2
		game.press(GameDriver.UP);
		game.press('2');
		game.press('5');
		game.waitFor(17, LevelSelectScreen.class);
		game.press(GameDriver.FIRE);
		game.waitForMenu();
		// Play -> Load Game -> Instructions -> Options -> Instructions with down, 6, 8 and 4; a soft
		// key selects
		game.press(GameDriver.DOWN);
		game.press('6');
		game.press('8');
		game.press('4');
		game.press(GameDriver.SOFT_LEFT);
		game.waitFor(9, LevelSelectScreen.class);
	}
}
