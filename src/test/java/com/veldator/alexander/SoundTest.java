/*
 * Turns sound on from the pause menu and follows SoundManager: nothing plays back in the level,
 * musicId plays once the pause menu shows again, and turning sound off again stops it.
 */
package com.veldator.alexander;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.MenuScreen;
import unnamed.SoundManager;

public class SoundTest {
	@Test
	public void soundOnLoadsAndPlaysMusicOffStopsIt() throws Exception {
		GameDriver game = GameDriver.startAtMenu();
		game.playFirstLevel();
		game.press(GameDriver.SOFT_LEFT);
		game.waitFor(3, MenuScreen.class);
		game.press(GameDriver.DOWN);
		game.press(GameDriver.FIRE);
		game.waitForLevel(6);
		assertEquals(0, AlexanderMIDlet.musicId);
		// playingSound is -1 while nothing plays.
		assertEquals(-1, SoundManager.getInstance().playingSound());

		// the music starts when the menu images load again, here for the pause menu
		game.press(GameDriver.SOFT_LEFT);
		game.waitFor(3, MenuScreen.class);
		assertEquals(AlexanderMIDlet.musicId, SoundManager.getInstance().playingSound());

		game.press(GameDriver.DOWN);
		game.press(GameDriver.FIRE);
		game.waitForLevel(6);
		assertEquals(-1, SoundManager.getInstance().playingSound());
	}
}
