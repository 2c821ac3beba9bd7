/*
 * Tests GameState against the real MIDlet, started once for the class: saved progress, the scroll
 * limits, changing hero, spawning and archer bursts. Each test builds fresh GameState objects;
 * where a test needs Heroic, pendingChoice is set to 2 around the constructor or the level starts
 * and then put back to 0, so later states get the default difficulty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.veldator.alexander.AlexanderMIDlet;
import com.veldator.alexander.GameDriver;

public class GameStateTest {
	private static AlexanderMIDlet midlet;

	@BeforeClass
	public static void start() throws Exception {
		midlet = GameDriver.startAtMenu().midlet;
	}

	/**
	 * Builds a fresh state from the saved record and starts its level with startNextLevel before
	 * the tests read levelIndex and each slot's lives.
	 */
	private static GameState loadSaved() {
		GameState loaded = new GameState(midlet);
		loaded.loadProgress();
		loaded.startNextLevel();
		return loaded;
	}

	@Test
	public void savedLevelAndLivingHeroesAndOnlyABetterLevelIsKept() {
		GameState saved = new GameState(midlet);
		saved.levelIndex = 4;
		saved.slots[2].lives = 0;
		saved.saveProgress();
		GameState loaded = loadSaved();
		assertEquals(4, loaded.levelIndex);
		assertEquals(Player.startLives[1], loaded.slots[1].lives);
		assertEquals(0, loaded.slots[2].lives);

		loaded.levelIndex = 2;
		// saveIfBetter writes only a higher level index than the one saved: 2 after 4 leaves 4 in
		// the record, 6 then replaces it.
		loaded.saveIfBetter();
		assertEquals(4, loadSaved().levelIndex);
		loaded.levelIndex = 6;
		loaded.saveIfBetter();
		assertEquals(6, loadSaved().levelIndex);
	}

	@Test
	public void progressStaysOnTheField() {
		GameState world = new GameState(midlet);
		// Taking 9 from 0 leaves progress at 0.
		world.subtractProgress((byte) 9);
		assertEquals(0, world.progress);
		for (int i = 0; i < 20; i++) {
			world.addProgress((byte) 9);
		}
		// 15 lanes of 15 px less 8 visible lanes and an eighth of the hero: at most 101
		assertEquals(99, world.progress);
		world.addProgress((byte) 2);
		world.addProgress((byte) 1);
		assertEquals(101, world.progress);
		assertEquals(6, world.stage);
		assertEquals(3, world.tier);
		world.subtractProgress((byte) 9);
		assertEquals(92, world.progress);
	}

	@Test
	public void changingHero() {
		GameState first = new GameState(midlet);
		// Before any level starts, switching keeps slot 0 and succeeds; once slot 0 is dead it
		// fails.
		assertTrue(first.switchSlot());
		assertEquals(0, first.currentSlot.index);
		first.slots[0].lives = 0;
		assertFalse(first.switchSlot());

		GameState world = new GameState(midlet);
		// After startNextLevel the switch skips the dead slot 1 and lands on slot 2 at the x the
		// last hero stood on, then wraps back to slot 0.
		world.startNextLevel();
		world.currentSlot.setPosition(50, 98);
		world.slots[1].lives = 0;
		assertTrue(world.switchSlot());
		assertEquals(2, world.currentSlot.index);
		assertEquals(50, world.currentSlot.posX);
		assertTrue(world.switchSlot());
		assertEquals(0, world.currentSlot.index);
		world.slots[0].lives = 0;
		assertFalse(world.switchSlot());
	}

	@Test
	public void spawningFollowsRemainingCountsAndDifficulty() {
		GameState world = new GameState(midlet);
		// The first update takes itemLimits[0] from the 20 remaining, and hits, the enemies on the
		// field, is between 1 and that limit.
		world.update(1);
		assertEquals(20 - Level.itemLimits[0], world.remaining);
		assertTrue(world.hits > 0 && world.hits <= Level.itemLimits[0]);

		GameState few = new GameState(midlet);
		// With counts[0] lowered to 2, two updates put exactly two enemies on the field and
		// remaining falls to 18.
		few.counts[0] = 2;
		few.update(1);
		few.update(2);
		assertEquals(2, few.hits);
		assertEquals(18, few.remaining);

		GameState none = new GameState(midlet);
		// With nothing remaining, an update spawns nothing.
		none.remaining = 0;
		none.update(1);
		assertEquals(0, none.hits);

		midlet.pendingChoice = 2;
		GameState heroic = new GameState(midlet);
		midlet.pendingChoice = 0;
		heroic.update(1);
		// Heroic takes 4 more from remaining on the first update than the default difficulty does.
		assertEquals(20 - Level.itemLimits[0] - 4, heroic.remaining);
	}

	@Test
	public void aBurstFiresNoMoreArchersThanArePending() throws Exception {
		midlet.pendingChoice = 2;
		GameState world = new GameState(midlet);
		// Six startNextLevel calls move the state on to level index 6, the seventh level.
		for (int i = 0; i < 6; i++) {
			world.startNextLevel();
		}
		midlet.pendingChoice = 0;
		// level 7 on Heroic: bursts of 3 + 4, but the level has only 3 archers
		int remaining = world.remaining;
		// The sleep passes intervals[6] less 400 ms by 100 ms, so a burst is due when fireShot
		// runs.
		Thread.sleep(Level.intervals[6] - 400 + 100);
		world.fireShot(Level.itemLimits[6], (byte) 1);
		assertEquals(0, world.pendingShots[0]);
		assertEquals(remaining - 3, world.remaining);
	}
}
