/*
 * Plays the first level until the game is lost, fires through the state 26 screen to the name
 * entry (state 19), types a name by multi-tap, and reads the saved records table back from the
 * record store.
 */
package com.veldator.alexander;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.GameState;
import unnamed.LevelSelectScreen;
import unnamed.ScoreTable;

public class LoseTest {
	@Test
	public void failedQuoteThenNameInRecords() throws Exception {
		GameDriver game = GameDriver.startAtMenu();
		GameState world = game.playFirstLevel();
		// With one life left, the next enemy that reaches the ground ends the game, so the test
		// only waits.
		world.currentSlot.lives = 1;
		game.waitFor(26, LevelSelectScreen.class);
		game.press(GameDriver.FIRE);
		game.waitFor(19, LevelSelectScreen.class);

		// 2 2 2 types C; after a pause 3 adds D, 6 adds M; the right soft key deletes the M
		game.press('2');
		game.press('2');
		game.press('2');
		Thread.sleep(1100);
		game.press('3');
		game.press('6');
		game.press(GameDriver.SOFT_RIGHT);
		game.press(GameDriver.FIRE);
		ScoreTable records = new ScoreTable();
		records.load();
		// The default table holds three entries, so the new entry is fourth, at index 3, below all
		// of them.
		assertEquals(4, records.size());
		assertEquals("CD", records.getEntry(3).name);
		assertEquals(world.score, records.getEntry(3).score);

		game.press(GameDriver.FIRE);
		game.waitForMenu();
	}
}
