/*
 * Two ups from Play wrap to Records (state 17); the table loaded from the record store is the
 * three default entries, and down, up and fire go back to the main menu.
 */
package com.veldator.alexander;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.LevelSelectScreen;
import unnamed.ScoreTable;

public class RecordsTest {
	@Test
	public void defaultTableScrollsAndReturns() throws Exception {
		GameDriver game = GameDriver.startAtMenu();
		game.press(GameDriver.UP);
		game.press(GameDriver.UP);
		game.press(GameDriver.FIRE);
		game.waitFor(17, LevelSelectScreen.class);
		ScoreTable shown = new ScoreTable();
		shown.load();
		// Each entry prints as name@score@time@ followed by #, and the whole string ends in a
		// space.
		assertEquals("Ivor@400@3@#Nadia@92@2@#Pell@80@1@# ", shown.toString());
		game.press(GameDriver.DOWN);
		game.press(GameDriver.UP);
		game.press(GameDriver.FIRE);
		game.waitForMenu();
	}
}
