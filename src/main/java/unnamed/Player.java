package unnamed;

import com.veldator.alexander.AlexanderMIDlet;

import javax.microedition.lcdui.Graphics;

public final class Player {
	public static final byte[] playerTypes = { 0, 1, 2 };
	public static final int[] reloadTimes = { 1000, 300, 1500 };
	public static final byte[] damages = { 1, 1, 2 };
	public static final byte[] projectileTypes = { 8, 9, 10 };
	public static final byte[] startLives = { 10, 10, 10 };
	public static final byte[] moveSteps = { 9, 9, 9 };
	public static final long[] actionDelays = { 50, 50, 50 };

	public int posX, posY;
	private AlexanderMIDlet midlet;
	public Sprite[] sprites;
	public int width, height;
	public byte lives, index, level, lastAction, previousAction;
	public long lastShotTime, now, lastStepTime;
	public long stepInterval;
	public int reloadTime;
	public long reloadProgress;

	public byte damage, projectileType;
	public byte moveStep;

	public Player(byte slotIndex, AlexanderMIDlet midlet) {
		moveStep = 1;
		this.midlet = midlet;
		index = slotIndex;
		lives = startLives[index];
		moveStep = moveSteps[index];
		projectileType = projectileTypes[index];
		width = 36;
		height = 30;
		lastStepTime = System.currentTimeMillis();
		lastShotTime = System.currentTimeMillis();
		damage = damages[index];
		now = System.currentTimeMillis();
		stepInterval = actionDelays[index];
		reloadTime = reloadTimes[index];
		reloadProgress = reloadTime;
	}

	public final void reset() {
		posX = 0;
		posY = Text.screenHeight - 30;
	}

	public final void move(char key) {
		now = System.currentTimeMillis();
		if (now - lastStepTime >= stepInterval) {
			lastStepTime = System.currentTimeMillis();

			switch (key) {
			case '\u0003':
			case '4':
				if (posX - moveStep >= -22) {
					posX -= moveStep;
					lastAction = 1;
				}
				break;
			case '\u0004':
			case '6':
				if (posX + moveStep <= (Level.unitCounts[level] + 1) * 15 - width) {
					posX += moveStep;
					lastAction = 2;
				}
				break;
			}
		}
	}

	public final long getElapsed() {
		if (reloadProgress < reloadTime) {
			reloadProgress = System.currentTimeMillis() - lastShotTime;
		}

		return reloadProgress;
	}

	public final void fire() {
		if (reloadProgress >= reloadTime) {
			reloadProgress = 0L;
			lastShotTime = System.currentTimeMillis();
			lastAction = 3;

			byte lane = (byte) ((posX + width / 2) / 15);
			Unit unit = new Unit(projectileType, midlet.gameState);
			unit.initProjectile(posX + width / 2, projectileType);
			sprites[lane].insertAfter(unit, null);
		}
	}

	public final void draw(Graphics g) {
		// 9 marks a hit; the previous action is restored on the next frame
		if (lastAction == 9) {
			lastAction = previousAction;
		} else {
			midlet.heroSprites[index].posX = posX;
			midlet.heroSprites[index].posY = posY;
			g.setClip(midlet.heroSprites[index].posX, midlet.heroSprites[index].posY, width, height);

			switch (lastAction) {
			case 0:
				midlet.heroSprites[index].drawFrame(g, 0);
				break;
			case 1:
				midlet.heroSprites[index].drawFrame(g, 2);
				break;
			case 2:
				midlet.heroSprites[index].drawFrame(g, 1);
				break;
			case 3:
				midlet.heroAttackSprites[index].posX = posX;
				midlet.heroAttackSprites[index].posY = posY;
				midlet.heroAttackSprites[index].startTick = System.currentTimeMillis();
				lastAction = 4;
				midlet.heroSprites[index].drawFrame(g, 0);
				break;
			case 4:
				g.setClip(midlet.heroAttackSprites[index].posX, midlet.heroAttackSprites[index].posY, width, height);
				if (!midlet.heroAttackSprites[index].drawAt(g, System.currentTimeMillis())) {
					midlet.heroSprites[index].drawFrame(g, 0);
					lastAction = 0;
				}
			}
		}
	}

	public final boolean tickLife() {
		lives--;
		if (lastAction != 9) {
			previousAction = lastAction;
			lastAction = 9;
		}

		return lives <= 0;
	}

	public final void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}
}
