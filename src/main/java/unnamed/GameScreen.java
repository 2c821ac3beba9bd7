package unnamed;

import com.veldator.alexander.AlexanderMIDlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameScreen extends GameCanvas {
	private AlexanderMIDlet midlet;
	private GameState world;
	private KeyInput input = new KeyInput(KeyInput.GAME_MODE);
	private char pendingKey;
	private boolean started = false;
	public byte state = 4;
	private boolean keyHeld = false;
	private boolean keyReleased = false;

	public GameScreen(AlexanderMIDlet midlet) {
		this.midlet = midlet;
		world = midlet.gameState;
		init();
	}

	public final void init() {
		state = 4;
	}

	public final void paint(Graphics g) {
		switch (state) {
		case 2:
			g.translate(-world.progress, 0);
			drawBackground(g);
			drawTiles(g, true);
			drawProjectiles(g);
			drawHud(g);
			drawMarkers(g);
			world.currentSlot.draw(g);
			return;
		case 4:
			g.translate(-world.progress, 0);
			return;
		case 5:
			TextLabel label = new TextLabel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), -65536);
			label.color = -16777216;
			if (world.slots[0].lives > 0) {
				label.drawAligned(" Victory!", g, 2, Text.screenHeight / 2 - 49, Text.screenWidth, 2);
				label.color = -65536;
				label.drawAligned(" Victory!", g, 0, Text.screenHeight / 2 - 50, Text.screenWidth, 2);
			} else {
				GameCanvas.blankScreen.paint(g);
				label.drawAligned(" You failed!", g, 2, Text.screenHeight / 2 - 49, Text.screenWidth, 2);
				label.color = -65536;
				label.drawAligned(" You failed!", g, 0, Text.screenHeight / 2 - 50, Text.screenWidth, 2);
			}

			state = 11;
		}
	}

	private void drawProjectiles(Graphics g) {
		for (int lane = world.stage; lane <= GameConstants.visibleLanes + world.stage; ++lane) {
			world.units[lane].resetCursor();
			for (int i = 0; i < world.units[lane].size; i++) {
				Unit unit;
				if ((unit = world.units[lane].next()) != null) {
					g.setClip(unit.posX, unit.posY, unit.width, unit.height);
					unit.render(g);
				}
			}
		}
	}

	private void drawBackground(Graphics g) {
		for (int column = world.tier; column < world.tier + 30 + 1 && column < Level.unitCounts[world.levelIndex] * 30; ++column) {
			for (int row = 0; row < GameConstants.tileRows; ++row) {
				try {
					g.drawImage(midlet.getImage(Level.platformImages[world.levelIndex], (byte) 0).image, column * 30, row * 30, 0);
				} catch (NullPointerException e) {

				}
			}
		}
	}

	private void drawTiles(Graphics g, boolean clip) {
		int first;
		for (int column = first = world.progress / 30; column < first + 30 + 1 && column < Level.unitCounts[world.levelIndex] * 30; ++column) {
			if (clip) {
				g.setClip(column * 30, GameConstants.footerY, 30, 20);
			}

			try {
				g.drawImage(midlet.getImage(Level.groundImages[world.levelIndex], (byte) 0).image, column * 30, GameConstants.footerY, 0);
			} catch (NullPointerException e) {

			}
		}
	}

	private void drawHud(Graphics g) {
		g.setClip(world.progress + 0, 0, 127, 21);
		g.setColor(13158);
		g.fillRect(world.progress + 0, 0, 125, 10);
		g.setColor(0);
		g.drawRect(world.progress + 0, 0, 125, 10);
		g.drawImage(midlet.getImage("consola_vida_corazon.png", (byte) 0).image, world.progress + 2, 1, 0);
		g.drawImage(midlet.getImage("consola_disparo_espada.png", (byte) 0).image, world.progress + 53, 0, 0);
		drawLifeBar(g);
		drawAmmoBar(g);
	}

	private void drawLifeBar(Graphics g) {
		byte empty = (byte) (10 - (byte) (world.currentSlot.lives * 10 / Player.startLives[world.currentSlot.index]));
		g.drawImage(midlet.getImage("consola_barra_vida.png", (byte) 0).image, world.progress + 14, 1, 0);

		for (int i = 0; i < empty; ++i) {
			g.drawImage(midlet.getImage("consola_barra_vacia.png", (byte) 0).image, world.progress + 14 + i * 3, 1, 0);
		}
	}

	private void drawAmmoBar(Graphics g) {
		byte empty = (byte) (10 - (byte) ((int) (world.currentSlot.getElapsed() * 10L / world.currentSlot.reloadTime)));
		g.drawImage(midlet.getImage("consola_barra_disparo.png", (byte) 0).image, world.progress + 86, 1, 0);

		for (int i = 0; i < empty; ++i) {
			g.drawImage(midlet.getImage("consola_barra_vacia.png", (byte) 0).image, world.progress + 113 - i * 3, 1, 0);
		}
	}

	private void drawMarkers(Graphics g) {
		g.setColor(-65536);
		if (world.activeItems[0] != null) {
			g.setClip(world.progress, world.activeItems[0].posY, 4, 4);
			g.fillRect(world.progress, world.activeItems[0].posY, 4, 4);
		}

		if (world.activeItems[1] != null) {
			g.setClip(world.progress + GameConstants.visibleLanes * 15, world.activeItems[1].posY, 4, 4);
			g.fillRect(world.progress + GameConstants.visibleLanes * 15, world.activeItems[1].posY, 4, 4);
		}
	}

	public final void keyPressed(int keyCode) {
		input.press(keyCode);
	}

	public final void keyReleased(int keyCode) {
		if (keyHeld) {
			keyHeld = false;
			keyReleased = true;
		}
	}

	private void processInput() {
		// A held movement key repeats every frame
		if (keyHeld) {
			handleKey(pendingKey);
		}

		while (input.hasKeys()) {
			char key;
			switch (key = input.nextKey()) {
			case '\u0003':
			case '4':
			case '\u0004':
			case '6':
				pendingKey = key;
				keyHeld = true;
				handleKey(pendingKey);
				break;
			default:
				handleKey(key);
			}
		}

		if (keyReleased) {
			keyReleased = false;
			keyHeld = false;
		}

	}

	private void handleKey(char key) {
		if (state == 2) {
			switch (key) {
			case '\0':
			case '\u0001':
				midlet.state = 3;
				state = 11;
				break;
			case '\u0002':
			case '5':
				world.currentSlot.fire();
				break;
			case '\u0003':
			case '4':
				world.currentSlot.move(key);
				if (world.currentSlot.posX <= world.progress + world.currentSlot.width / 2) {
					world.subtractProgress(world.currentSlot.moveStep);
				}

				keyHeld = true;
				return;
			case '\u0004':
			case '6':
				world.currentSlot.move(key);
				if (world.currentSlot.posX + world.currentSlot.width >= world.progress + GameConstants.visibleLanes * 15) {
					world.addProgress(world.currentSlot.moveStep);
				}

				keyHeld = true;
				return;
			case '\u0006':
			case '0':
			case '8':
				world.switchSlot();
			}

		}
	}

	public final void runLoop() {
		while (state != 11) {
			switch (state) {
			case 2:
				processInput();
				world.update(System.currentTimeMillis());
				break;
			case 4:
				input.clear();
				keyHeld = false;
				pendingKey = 0;
				started = true;
				if (started) {
					state = 2;
				}
			}

			requestRepaint();
			GameCanvas.display.serviceRepaints();

			try {
				Thread.sleep(20L);
			} catch (InterruptedException e) {
			}
		}

		midlet.releaseLevelImages();
	}

}
