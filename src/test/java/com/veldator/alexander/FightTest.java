package com.veldator.alexander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.GameCanvas;
import unnamed.GameState;
import unnamed.Level;
import unnamed.Player;
import unnamed.Unit;

public class FightTest {
	@Test
	public void moveShootKillAndLoseLives() throws Exception {
		Level.itemAmounts[0][0] = 3;
		GameDriver game = GameDriver.startAtMenu();
		final GameState world = game.playFirstLevel();
		final Player hero = world.currentSlot;
		game.waitUntil("three enemies on the field", () -> world.hits == 3);

		// walking right to the view's edge scrolls the field
		GameCanvas.display.keyPressed(GameDriver.RIGHT);
		game.waitUntil("the field did not scroll", () -> world.progress > 0);
		GameCanvas.display.keyReleased(GameDriver.RIGHT);
		assertTrue(hero.posX > 80);

		final Unit enemy = game.lowestEnemy();
		game.shoot(enemy);
		game.waitUntil("the dying enemy was not removed", () -> enemy.state == 11 && world.hits < 3);
		assertEquals(-3, enemy.health);
		assertTrue(world.score >= 4);

		// on the first level only Alexander fights
		game.press('8');
		assertEquals(0, world.currentSlot.index);

		// an enemy that reaches the ground leaves the field and takes a life
		game.waitUntil("no enemy reached the ground", () -> hero.lives < Player.startLives[0]);
		assertTrue(world.hits < 2);
	}
}
