/*
 * Cuts the first level to one enemy so it is won as soon as that enemy is gone, then follows the
 * victory screen (state 22) to the next phase screen (stage 2), the same GameState running level
 * index 1, and the progress saved in GAME_LEVEL.
 */
package com.veldator.alexander;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.GameState;
import unnamed.Level;
import unnamed.LevelSelectScreen;

public class WinTest {
	@Test
	public void victoryEndingNextPhaseAndSavedLevel() throws Exception {
		// itemAmounts is static, so the enemy count is set before the MIDlet starts and the first
		// level reads it.
		Level.itemAmounts[0][0] = 1;
		GameDriver game = GameDriver.startAtMenu();
		GameState world = game.playFirstLevel();
		// the level's one enemy comes down and is gone: the level is won
		game.waitFor(22, LevelSelectScreen.class);
		game.press(GameDriver.FIRE);
		game.waitFor(18, LevelSelectScreen.class);
		assertEquals(2, game.midlet.stage);
		game.press(GameDriver.FIRE);
		game.waitForLevel(5);
		assertEquals(world, game.midlet.gameState);
		assertEquals(1, world.levelIndex);

		RecordStore store = RecordStore.openRecordStore("GAME_LEVEL", false);
		byte[] record = store.enumerateRecords(null, null, false).nextRecord();
		assertEquals("1111", new DataInputStream(new ByteArrayInputStream(record)).readUTF());
	}
}
