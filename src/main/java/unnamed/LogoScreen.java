package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class LogoScreen extends GameCanvas implements CommandListener {
	public int phase = 0;
	private boolean running = true;
	public int lastBlock;
	public Frame logoImage;
	public int blocksFilled;
	public int blockCount;
	public Frame buffer;
	public Graphics bufferGraphics;
	public int columns;
	public int rows;
	public int originX;
	public int originY;
	public int step = 0;
	public int pointerX = 5, pointerY = 5;
	public int stepX = 5;
	public int offsetY = 0;
	public Random random;
	private KeyInput input = new KeyInput(KeyInput.MENU_MODE);
	public boolean[] filled;

	public LogoScreen(Engine engine) {
	}

	public final void init() {
		originX = 4;
		originY = 20;
		lastBlock = 0;
		blocksFilled = 0;
		buffer = Frame.createEmpty(Text.screenWidth, Text.screenHeight, 0);
		bufferGraphics = buffer.getGraphics();
		logoImage = ResourceLoader.getInstance().getHandle("logo.png");
		columns = 1 + logoImage.getWidth() / 6;
		rows = 1 + logoImage.getHeight() / 4;
		blockCount = columns * rows;
		filled = new boolean[blockCount];
		random = new Random();

		for (int i = 0; i < blockCount; ++i) {
			filled[i] = false;
		}

		originX = (Text.screenWidth - logoImage.getWidth()) / 2;
		originY = (Text.screenHeight - logoImage.getHeight()) / 2;
		bufferGraphics.setColor(-16777216);
		bufferGraphics.fillRect(0, 0, Text.screenWidth, Text.screenHeight);
		bufferGraphics.setColor(-6270976);
		phase = 0;
	}

	public final void paint(Graphics g) {
		if (phase == 0) {
			if (step >= columns - 1) {
				step = 0;
				++phase;
				return;
			}

			int x = originX + step * 6 + 3;
			bufferGraphics.drawLine(x, originY, x, originY + logoImage.getHeight() - 1);
			g.drawImage(buffer.image, 0, 0, 0);
			++step;
		} else if (phase == 1) {
			if (step >= rows - 1) {
				step = 0;
				++phase;
				return;
			}

			int y = originY + (step << 2) + 2;
			bufferGraphics.drawLine(originX, y, originX + logoImage.getWidth() - 1, y);
			g.drawImage(buffer.image, 0, 0, 0);
			++step;
		} else if (phase == 2) {
			int block;
			if ((block = nextBlock()) == -1) {
				g.setColor(-16777216);
				g.fillRect(0, 0, Text.screenWidth, Text.screenHeight);
				g.drawImage(logoImage.image, originX, originY, 0);
				++phase;
				return;
			}

			int count = 0;
			int blockX = 0;
			int blockY = 0;
			while (block != -1 && count < 10) {
				blockX = block % columns * 6 + originX;
				blockY = block / columns * 4 + originY;
				bufferGraphics.setClip(blockX, blockY, 6, 4);
				bufferGraphics.drawImage(logoImage.image, originX, originY, 0);
				// Only the first passes pick a new block
				if (++count < 5) {
					block = nextBlock();
				}
			}

			g.drawImage(buffer.image, 0, 0, 0);
			stepX = 5;
			++step;
			if (step % 2 < 1) {
				stepX = 5;
				pointerX = 0;
			} else {
				stepX = -5;
				pointerX = Text.screenWidth - 1;
			}

			g.setColor(-32704);
			g.drawLine(pointerX + stepX, pointerY - offsetY, blockX, blockY);
			g.setColor(-4171264);
			g.drawLine(pointerX, pointerY, blockX, blockY);
			g.setColor(-32768);
			g.drawLine(pointerX, pointerY + 5, blockX, blockY);
		} else if (phase == 3) {
			g.setColor(-16777216);
			g.fillRect(0, 0, Text.screenWidth, Text.screenHeight);
			g.drawImage(logoImage.image, originX, originY, 0);
			Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
			String text = "";
			g.setFont(font);
			g.setColor(-32768);
			g.drawString(text, (Text.screenWidth - font.stringWidth(text)) / 2, Text.screenHeight - 20, 0);
			++phase;
		} else {
			if (phase != 4) {
				return;
			}

			running = false;
		}

	}

	public final void commandAction(Command command, Displayable displayable) {
	}

	public final int nextBlock() {
		if (blocksFilled >= blockCount - 1) {
			return -1;
		} else {
			int block;
			for (block = lastBlock + 300 + random.nextInt() % 300; block >= blockCount; block -= blockCount) {
				;
			}

			// Advance to the next block that is not filled yet
			boolean taken;
			for (taken = true; taken; taken = filled[block]) {
				++block;
				if (block >= blockCount - 1) {
					block = 0;
				}
			}

			filled[block] = true;
			++blocksFilled;
			lastBlock = block;
			return block;
		}
	}

	public final void keyPressed(int keyCode) {
		input.press(keyCode);
		switch (input.nextKey()) {
		case '\u0001':
			phase = 3;
		}

	}

	public final void runLoop() {
		try {
			while (running) {
				requestRepaint();
				GameCanvas.display.serviceRepaints();
				Thread.sleep(60L);
			}
		} catch (InterruptedException e) {
		}
	}
}
