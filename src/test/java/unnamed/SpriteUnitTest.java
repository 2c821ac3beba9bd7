/*
 * Tests the lane lists of Units and their fights against a real MIDlet started once for the class.
 * Each Sprite in GameState.units is a linked list of Units from head to tail with a size; the
 * tests insert, swap and remove units, check the hit boxes, and step units by hand by setting
 * gameTime and calling the update methods, so no run loop is involved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.veldator.alexander.AlexanderMIDlet;
import com.veldator.alexander.GameDriver;

public class SpriteUnitTest {
	private static AlexanderMIDlet midlet;

	@BeforeClass
	public static void start() throws Exception {
		midlet = GameDriver.startAtMenu().midlet;
	}

	/**
	 * Makes a Unit of the type at a position without putting it in any lane.
	 */
	private static Unit unit(GameState world, int type, int x, int y) {
		Unit u = new Unit((byte) type, world);
		u.posX = x;
		u.posY = y;
		return u;
	}

	@Test
	public void laneListInsertRemoveAndSwap() {
		GameState world = new GameState(midlet);
		Sprite lane = world.units[3];
		Unit low = unit(world, 0, 45, 60);
		Unit top = unit(world, 0, 45, 10);
		// tryInsert keeps the unit with the larger posY at the head and records the lane index,
		// here 3, in the unit.
		assertTrue(lane.tryInsert(low));
		assertTrue(lane.tryInsert(top));
		assertSame(low, lane.head);
		assertSame(top, lane.tail);
		assertEquals(3, top.lane);
		Unit shot = unit(world, 8, 50, 100);
		// insertAfter with null puts the unit at the head.
		lane.insertAfter(shot, null);
		assertSame(shot, lane.head);
		assertSame(low, shot.next);

		// Each unlink swaps the unit with the one after it: shot, low, top becomes low, shot, top,
		// then low, top, shot with the shot as tail.
		shot.unlink(lane);
		assertSame(low, lane.head);
		assertSame(shot, low.next);
		assertSame(top, shot.next);
		shot.unlink(lane);
		assertSame(shot, lane.tail);
		assertSame(shot, top.next);

		// remove keeps head, tail and size in step, leaving top alone in the lane.
		lane.remove(shot);
		lane.remove(low);
		assertSame(top, lane.head);
		assertSame(top, lane.tail);
		assertEquals(1, lane.size);
	}

	@Test
	public void overlapsAndNearEdges() {
		GameState world = new GameState(midlet);
		Unit a = unit(world, 0, 0, 0);
		// Two type 0 units overlap with x 22 and y 25 apart, but not with x 23 apart; null never
		// overlaps.
		assertTrue(a.overlaps(unit(world, 0, 22, 25)));
		assertFalse(a.overlaps(unit(world, 0, 23, 0)));
		assertFalse(a.overlaps(null));
		// isNear stretches the box by a third of 25 px up and down
		assertTrue(a.isNear(unit(world, 0, 0, 33)));
		assertFalse(a.isNear(unit(world, 0, 0, 34)));
		// The type 8 unit 10 px below is not near, though a type 0 unit that close would be.
		assertFalse(a.isNear(unit(world, 8, 0, 10)));
	}

	@Test
	public void hitTakesTheHerosDamageAndAKillDiesAndScores() {
		GameState world = new GameState(midlet);
		Sprite[] lanes = world.units;
		// The type 2 enemy starts with 2 health, and the hero in slot 0 deals Player.damages[0].
		Unit enemy = unit(world, 2, 30, 40);
		lanes[2].insertAfter(enemy, null);
		world.hits = 1;
		Unit shot = new Unit((byte) 8, world);
		shot.initProjectile(37, (byte) 8);
		lanes[2].insertAfter(shot, null);
		shot.posY = 60;
		// The first hit leaves the enemy alive in state 0 and takes the shot out of lane 2,
		// leaving one unit there.
		assertTrue(shot.attackIfHit(enemy, lanes, (byte) 2, 0));
		assertEquals(2 - Player.damages[0], enemy.health);
		assertEquals(0, enemy.state);
		assertEquals(1, lanes[2].size);

		// With slot 2 current, the type 10 spear brings health to 0 and the enemy starts dying,
		// state 10.
		world.currentSlot = world.slots[2];
		Unit spear = new Unit((byte) 10, world);
		spear.initProjectile(37, (byte) 10);
		lanes[2].insertAfter(spear, null);
		spear.posY = 60;
		assertTrue(spear.attackIfHit(enemy, lanes, (byte) 2, 0));
		assertEquals(0, enemy.health);
		assertEquals(10, enemy.state);

		// Each step adds 100 ms to gameTime and updates the dying enemy until it reaches state 11,
		// when health has gone down to -3.
		for (int t = 100; enemy.state == 10 && t < 5000; t += 100) {
			world.gameTime = t;
			enemy.updateInfantry(null, lanes);
		}
		assertEquals(11, enemy.state);
		assertEquals(-3, enemy.health);
		// updateAll drops the state 11 enemy, lowers hits from 1 to 0 and adds 4 to the score.
		lanes[2].updateAll(lanes);
		assertEquals(0, lanes[2].size);
		assertEquals(0, world.hits);
		assertEquals(4, world.score);
	}

	@Test
	public void shotInTheFirstLaneHitsAnEnemyInTheSecond() {
		GameState world = new GameState(midlet);
		Sprite[] lanes = world.units;
		Unit enemy = unit(world, 2, 5, 40);
		lanes[1].insertAfter(enemy, null);
		Unit shot = new Unit((byte) 8, world);
		// The shot at x 7 in lane 0 hits the enemy at x 5 in lane 1, since updateAll gets every
		// lane.
		shot.initProjectile(7, (byte) 8);
		lanes[0].insertAfter(shot, null);
		shot.posY = 60;
		lanes[0].updateAll(lanes);
		assertEquals(2 - Player.damages[0], enemy.health);
		// The shot leaves lane 0 once it hits.
		assertEquals(0, lanes[0].size);
	}

	@Test
	public void enemyArrowAtTheHeroTakesALife() {
		GameState world = new GameState(midlet);
		Player hero = world.currentSlot;
		Unit arrow = new Unit((byte) 11, world);
		// A type 11 arrow 10 px right of and 3 px above the hero hits on its first update, takes
		// one life and is removed.
		arrow.setPosition(hero.posX + 10, hero.posY - 3);
		world.units[1].insertAfter(arrow, null);
		world.units[1].updateAll(world.units);
		assertEquals(Player.startLives[0] - 1, hero.lives);
		assertEquals(0, world.units[1].size);
	}

	@Test
	public void shotStopsAtItsReach() {
		GameState world = new GameState(midlet);
		// With slot 1 current the dagger, type 9, moves each time gameTime advances 40 ms until it
		// is removed.
		world.currentSlot = world.slots[1];
		Unit dagger = new Unit((byte) 9, world);
		dagger.initProjectile(40, (byte) 9);
		world.units[2].insertAfter(dagger, null);
		for (int t = 1000; world.units[2].size > 0 && t < 10000; t += 40) {
			world.gameTime = t;
			world.units[2].updateAll(world.units);
		}
		assertEquals(0, world.units[2].size);
		// It stops at Unit.offsets[1] + 4, and the emptied lane's head is null.
		assertEquals(Unit.offsets[1] + 4, dagger.posY);
		assertNull(world.units[2].head);
	}
}
