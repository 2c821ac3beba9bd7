/*
 * Works the options menu, reached from Play by three ups that wrap around (state 4): credits, the
 * Heroic difficulty, and deleting the saved game, checking the MIDlet's choice and the GAME_LEVEL
 * record.
 */
package com.veldator.alexander;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.LevelSelectScreen;
import unnamed.MenuScreen;

public class OptionsTest {
	/**
	 * The item count is downs from the first options entry: 0 opens the credits, 1 deletes the
	 * saved game, 2 opens the difficulty menu.
	 */
	private static void openOptions(GameDriver game, int item) throws Exception {
		game.press(GameDriver.UP);
		game.press(GameDriver.UP);
		game.press(GameDriver.UP);
		game.press(GameDriver.FIRE);
		game.waitFor(4, MenuScreen.class);
		for (int i = 0; i < item; i++) {
			game.press(GameDriver.DOWN);
		}
		game.press(GameDriver.FIRE);
	}

	@Test
	public void creditsDeleteGameAndDifficulty() throws Exception {
		GameDriver game = GameDriver.startAtMenu();
		openOptions(game, 0);
		game.waitFor(8, LevelSelectScreen.class);
		game.press(GameDriver.DOWN);
		game.press(GameDriver.FIRE);
		game.waitForMenu();

		// Heroic: levels started afterwards spawn more enemies, more often
		openOptions(game, 2);
		// The difficulty menu is state 40; up then fire picks Heroic, kept on the MIDlet as
		// pendingChoice 2 and seen in the next level's difficulty.
		game.waitFor(40, MenuScreen.class);
		game.press(GameDriver.UP);
		game.press(GameDriver.FIRE);
		game.waitForMenu();
		assertEquals(2, game.midlet.pendingChoice);
		assertEquals(2, game.playFirstLevel().difficulty);

		// a saved level 4 with a dead hero goes back to level 1 with all heroes alive
		game.midlet.gameState.levelIndex = 3;
		game.midlet.gameState.slots[2].lives = 0;
		game.midlet.gameState.saveProgress();
		// The left soft key pauses the running level (state 3); up then fire leaves to the main
		// menu, so the saved record is what the delete acts on.
		game.press(GameDriver.SOFT_LEFT);
		game.waitFor(3, MenuScreen.class);
		game.press(GameDriver.UP);
		game.press(GameDriver.FIRE);
		game.waitForMenu();
		// Deleting the saved game shows no screen of its own and goes straight back to the main
		// menu.
		openOptions(game, 1);
		game.waitForMenu();
		RecordStore store = RecordStore.openRecordStore("GAME_LEVEL", false);
		byte[] record = store.enumerateRecords(null, null, false).nextRecord();
		assertEquals("0111", new DataInputStream(new ByteArrayInputStream(record)).readUTF());
	}
}
