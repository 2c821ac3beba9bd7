package com.veldator.alexander;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.GameState;
import unnamed.Level;
import unnamed.LevelSelectScreen;

public class LoadGameTest {
	@Test
	public void savedLevelAndHeroesThenLastLevelEndsAtMenu() throws Exception {
		Level.itemAmounts[0][7] = 1;
		GameDriver game = GameDriver.startAtMenu();
		GameState saved = new GameState(game.midlet);
		saved.levelIndex = 7;
		saved.slots[1].lives = 0;
		saved.saveProgress();

		game.press(GameDriver.DOWN);
		game.press(GameDriver.FIRE);
		GameState world = game.waitForLevel(20);
		assertEquals(7, world.levelIndex);
		assertEquals(8, game.midlet.stage);
		assertEquals(0, world.slots[1].lives);

		// Hefestion is dead, so changing hero goes on to Clito, where Alexander stood
		int x = world.currentSlot.posX;
		game.press('8');
		assertEquals(2, world.currentSlot.index);
		assertEquals(x, world.currentSlot.posX);

		// the level's one enemy comes down and is gone: the level is won
		game.waitFor(22, LevelSelectScreen.class);
		game.press(GameDriver.FIRE);
		game.waitForMenu();
	}
}
