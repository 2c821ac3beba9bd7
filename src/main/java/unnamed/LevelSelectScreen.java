package unnamed;

import com.veldator.alexander.AlexanderMIDlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shared text screen for records, credits, phase intro, victory, defeat and instructions.
 * All screens share the same main loop but display different content.
 */
public final class LevelSelectScreen extends GameCanvas {
	private AlexanderMIDlet midlet;
	private KeyInput input;
	private boolean scrolling;
	private int scrollSpeed;
	private int frameDelay;
	public TextLabel numberText, scoreText, nameText, heading;
	private TextLabel titleText, bodyText;
	private int maxScroll;
	private boolean scrollDisabled, running, ready;
	private int imageX, startY;
	private String[] entries;
	private Frame[] entryImages;
	private int[] entryTypes, entrySpacing, entryYs;
	private int bodyAlign, titleAlign;
	private ScoreEntry playerRecord;
	private ScoreTable records;
	private int recordIndex;
	private int recordScroll;
	private boolean enteringName;
	private String nameInput;
	private int scrollOffset;
	private int firstVisible, lastVisible;
	private byte phase;

	public LevelSelectScreen(AlexanderMIDlet midlet, boolean disableScroll) {
		this.input = new KeyInput(KeyInput.MENU_MODE);
		this.running = true;
		this.scrolling = false;
		this.scrollDisabled = false;
		this.scrollSpeed = -10;
		this.frameDelay = 60;
		this.maxScroll = -1;
		this.imageX = 12;
		this.startY = 50;
		this.firstVisible = 0;
		this.lastVisible = 0;
		this.ready = false;
		this.recordScroll = 0;
		this.midlet = midlet;
		this.scrolling = disableScroll;
		this.scrollDisabled = disableScroll;
		if (disableScroll) {
			this.frameDelay = 60;
			this.scrollSpeed = -1;
		}
	}

	public final void showRecords(ScoreEntry record) {
		this.phase = 2;
		this.records = new ScoreTable();
		this.records.load();
		this.playerRecord = record;
		this.numberText = new TextLabel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xffff99);
		this.scoreText = new TextLabel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xffff99);
		this.nameText = new TextLabel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xffff99);
		this.heading = new TextLabel(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xffff99);
		loadRecords();
		this.ready = true;
	}

	public final void goBack() {
		this.ready = false;
		if (this.midlet.state == 17) {
			this.midlet.setState(1);
			return;
		}
		this.midlet.setState(1);
	}

	public final void loadRecords() {
		if (this.playerRecord != null) {
			this.enteringName = this.records.qualifies(this.playerRecord);
		}
		this.input = new KeyInput(KeyInput.MODE_TEXT);
		if (this.enteringName) {
			this.recordIndex = this.records.findInsertIndex(this.playerRecord);
			this.recordScroll = this.recordIndex - 2;
			if (this.recordScroll > this.records.size() + 1 - 4) {
				this.recordScroll = this.records.size() + 1 - 4;
			}
			if (this.recordScroll < 0) {
				this.recordScroll = 0;
			}
			this.nameInput = "";
		}
	}

	public final void showCredits() {
		this.phase = 4;
		this.bodyText = new TextLabel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xffff99);
		this.titleText = new TextLabel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xffff99);
		this.titleAlign = 2;
		this.bodyAlign = 2;
		this.bodyText.setBounds(10, 50, 105, 60);
		this.titleText.setBounds(-20, 16, 145, 60);
		this.startY = 45;
		int[] types = {1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1};
		int[] spacing = {0, 10, 15, 0, 15, 0, 15, 0, 50, 0, 0};
		this.entries = GameTexts.credits;
		this.entryTypes = types;
		this.entrySpacing = spacing;
		resetLayout();
		clearImages();
		this.ready = true;
	}

	public final void showPhase(byte index) {
		this.phase = 0;
		this.bodyText = new TextLabel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xffff99);
		this.titleText = new TextLabel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xffff99);
		this.titleAlign = 2;
		this.bodyAlign = 2;
		this.bodyText.setBounds(10, 50, 105, 60);
		this.titleText.setBounds(0, 16, 105, 60);
		this.imageX = 13;
		this.startY = 53;
		int[] types = {1, 1, 1, 1, 1, 1, 1, 1, 1};
		int[] spacing = {0, 0, 0, 0, 0, 0, 0, 0, 0};
		this.entries = GameTexts.introTexts[index - 1];
		this.entryTypes = types;
		this.entrySpacing = spacing;
		resetLayout();
		clearImages();
		this.ready = true;
	}

	public final void showDefeat() {
		this.phase = 5;
		this.bodyText = new TextLabel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xffff99);
		this.titleText = new TextLabel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xffff99);
		this.titleAlign = 2;
		this.bodyAlign = 2;
		this.bodyText.setBounds(10, 50, 105, 60);
		this.titleText.setBounds(0, 16, 105, 60);
		this.imageX = 13;
		this.startY = 50;
		int[] types = {1, 1, 1, 1, 1, 1, 1, 1, 1};
		int[] spacing = {0, 0, 0, 0, 0, 0, 0, 0, 0};
		this.entries = GameTexts.quotes;
		this.entryTypes = types;
		this.entrySpacing = spacing;
		resetLayout();
		clearImages();
		this.ready = true;
	}

	public final void showVictory(byte index) {
		this.phase = 1;
		this.bodyText = new TextLabel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xffff99);
		this.titleText = new TextLabel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xffff99);
		this.titleAlign = 2;
		this.bodyAlign = 2;
		this.bodyText.setBounds(10, 50, 105, 60);
		this.titleText.setBounds(0, 16, 105, 60);
		this.imageX = 13;
		this.startY = 53;
		int[] types = {1, 1, 1, 1, 1, 1, 1, 1, 1};
		int[] spacing = {0, 0, 0, 0, 0, 0, 0, 0, 0};
		this.entries = GameTexts.endingTexts[index - 1];
		this.entryTypes = types;
		this.entrySpacing = spacing;
		resetLayout();
		resetLayout();
		clearImages();
		this.ready = true;
	}

	public final void showInstructions() {
		this.phase = 3;
		this.titleText = new TextLabel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xffff99);
		this.bodyText = new TextLabel(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xffff99);
		this.bodyText.setBounds(10, 50, 105, 60);
		this.titleText.setBounds(0, 16, 105, 60);
		this.titleAlign = 2;
		this.bodyAlign = 2;
		this.imageX = 4;
		this.startY = 32;
		int[] types = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
		int[] spacing = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		this.entries = GameTexts.helpText;
		this.entryTypes = types;
		this.entrySpacing = spacing;
		resetLayout();
		clearImages();
		this.ready = true;
	}

	private void clearImages() {
		this.entryImages = new Frame[this.entries.length];
		for (int idx = 0; idx < this.entryImages.length; idx++) {
			this.entryImages[idx] = null;
		}
	}

	private void resetLayout() {
		this.entryYs = new int[this.entries.length];
		this.entryYs[0] = this.startY;
		for (int idx = 1; idx < this.entryYs.length; idx++) {
			this.entryYs[idx] = -1;
		}
	}

	private int drawEntry(Graphics graphics, int index, int y, boolean measureOnly) {
		if (this.entryTypes[index] == 0) {
			return this.titleText.drawSimple(this.entries[index], measureOnly ? null : graphics, 13, y, 102, this.titleAlign);
		}
		if (this.entryTypes[index] == 1) {
			return this.bodyText.drawSimple(this.entries[index], measureOnly ? null : graphics, 13, y, 102, this.bodyAlign);
		}
		if (this.entryTypes[index] == 2) {
			if (this.entryImages[index] == null) {
				this.entryImages[index] = ResourceLoader.getInstance().getHandle(this.entries[index]);
			}
			if (!measureOnly) {
				graphics.drawImage(this.entryImages[index].image, this.imageX, y, 0);
			}
			return y + this.entryImages[index].getHeight();
		}
		return -1;
	}

	public final void paint(Graphics graphics) {
		try {
			if (this.ready) {
				switch (this.phase) {
					case 2:
						paintRecords(graphics);
						return;
					default:
						paintPhase(graphics);
						return;
				}
			}
			paintLoading(graphics);
			return;
		} catch (NullPointerException e) {
			return;
		}
	}

	public final void paintLoading(Graphics graphics) {
		graphics.setClip(0, 0, Text.screenWidth, Text.screenHeight);
		TextLabel label = new TextLabel(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM), -1);
		graphics.setColor(0x000000);
		graphics.fillRect(0, 0, Text.screenWidth, Text.screenHeight);
		label.drawAligned("Loading", graphics, 0, Text.screenHeight / 2, Text.screenWidth, 2);
	}

	public final void paintRecords(Graphics graphics) {
		this.midlet.paintHud(graphics);
		clipToScreen(graphics);
		this.midlet.buttonsSprite.posX = 2;
		this.midlet.buttonsSprite.posY = 110;
		this.midlet.buttonsSprite.drawFrame(graphics, 0);
		clipToScreen(graphics);
		if (this.enteringName) {
			clipToScreen(graphics);
			this.midlet.buttonsSprite.posX = 68;
			this.midlet.buttonsSprite.posY = 110;
			this.midlet.buttonsSprite.drawFrame(graphics, 2);
			clipToScreen(graphics);
		}
		if (this.heading != null) {
			String s = "Records";
			if (this.enteringName) {
				s = "Heroes";
			}
			this.heading.drawAligned(s, graphics, 0, 15, Text.screenWidth, 2);
		}
		int count = this.records.size() + (this.enteringName ? 1 : 0);
		int rows = 4;
		if (4 > count) {
			rows = count;
		}
		int recIndex = this.recordScroll;
		int row = 0;
		int y = 38;
		int number = this.recordScroll;
		while (row < rows) {
			this.numberText.drawText((number + 1) + ".", graphics, 17, y);
			if (this.enteringName && number == this.recordIndex) {
				this.scoreText.drawAligned(this.playerRecord.describe(), graphics, 16, y, 55, 3);
				this.nameText.drawText(this.nameInput, graphics, 77, y);
				int end = 77 + this.nameText.stringWidth(this.nameInput);
				graphics.setColor(0xff0000);
				graphics.drawRect(75, y - 1, end - 73, 12);
			} else {
				ScoreEntry entry = this.records.getEntry(recIndex);
				this.scoreText.drawAligned(entry.describe(), graphics, 16, y, 55, 3);
				this.nameText.drawText(entry.name, graphics, 77, y);
				recIndex++;
			}
			row++;
			number++;
			y += 15;
		}
		clipToScreen(graphics);
		if (this.enteringName) {
			if (this.nameInput.length() > 0) {
				return;
			}
		} else {
			this.records.size();
		}
	}

	public final void paintPhase(Graphics graphics) {
		clipToScreen(graphics);
		int clipX = 0;
		int clipY = 0;
		int clipW = 0;
		int clipH = 0;
		int limitY = 0;
		switch (this.phase) {
			case 0:
				this.midlet.paintOverlay(graphics, (byte) 0);
				this.midlet.buttonsSprite.posX = 13;
				this.midlet.buttonsSprite.posY = 110;
				this.midlet.buttonsSprite.drawFrame(graphics, 1);
				clipX = 10;
				clipY = 50;
				clipW = 105;
				clipH = 60;
				limitY = 110;
				clipToScreen(graphics);
				this.titleText.drawAligned(" Phase " + this.midlet.stage, graphics, 0, 20,
						Constants.width, 2);
				break;
			case 1:
				this.midlet.paintOverlay(graphics, (byte) 1);
				this.midlet.buttonsSprite.posX = 3;
				this.midlet.buttonsSprite.posY = 110;
				this.midlet.buttonsSprite.drawFrame(graphics, 0);
				clipX = 10;
				clipY = 50;
				clipW = 105;
				clipH = 60;
				limitY = 110;
				clipToScreen(graphics);
				this.titleText.drawAligned(" Victory!", graphics, 0, 20, Constants.width, 2);
				break;
			case 3:
				this.midlet.paintHud(graphics);
				this.midlet.buttonsSprite.posX = 3;
				this.midlet.buttonsSprite.posY = 110;
				this.midlet.buttonsSprite.drawFrame(graphics, 0);
				clipX = 10;
				clipY = 32;
				clipW = 105;
				clipH = 75;
				limitY = 117;
				clipToScreen(graphics);
				this.titleText.drawAligned("Instructions", graphics, 0, 15, Constants.width, 2);
				break;
			case 4:
				this.midlet.paintHud(graphics);
				this.midlet.buttonsSprite.posX = 3;
				this.midlet.buttonsSprite.posY = 110;
				this.midlet.buttonsSprite.drawFrame(graphics, 0);
				clipX = 10;
				clipY = 32;
				clipW = 105;
				clipH = 75;
				limitY = 117;
				clipToScreen(graphics);
				this.titleText.drawAligned(" Credits", graphics, 0, 15, Constants.width, 2);
				break;
			case 5:
				this.midlet.paintOverlay(graphics, (byte) 5);
				this.midlet.buttonsSprite.posX = 13;
				this.midlet.buttonsSprite.posY = 110;
				this.midlet.buttonsSprite.drawFrame(graphics, 1);
				clipX = 10;
				clipY = 50;
				clipW = 105;
				clipH = 60;
				limitY = 110;
				clipToScreen(graphics);
				this.titleText.drawAligned(" You failed!", graphics, 0, 20, Constants.width, 2);
				break;
			default:
				break;
		}
		graphics.setClip(clipX, clipY, clipW, clipH);
		int idx = 0;
		while (idx < this.entryYs.length) {
			if (getEntryY(graphics, idx) + this.scrollOffset <= clipY) {
				idx++;
				continue;
			}
			this.firstVisible = idx - 1;
			if (idx == 0) {
				this.firstVisible = 0;
			}
			break;
		}
		int y;
		for (int row = this.firstVisible; row < this.entrySpacing.length && (y = getEntryY(graphics, row) + this.scrollOffset) < limitY; row++) {
			int nextY = drawEntry(graphics, row, y, false);
			if (row < this.entrySpacing.length - 2 && this.entryYs[row + 1] == -1) {
				this.entryYs[row + 1] = nextY + this.entrySpacing[row + 1] - this.scrollOffset;
			}
			this.lastVisible = row;
		}
	}

	private int getEntryY(Graphics graphics, int index) {
		if (this.entryYs[index] == -1) {
			this.entryYs[index] = drawEntry(graphics, index - 1, getEntryY(graphics, index - 1), true) + this.entrySpacing[index];
		}
		return this.entryYs[index];
	}

	private void computeMaxScroll() {
		int last = this.entryYs.length - 1;
		this.maxScroll = drawEntry(null, last, this.entryYs[last], true) + 5;
	}

	public final void keyPressed(int keyCode) {
		switch (this.phase) {
			case 2:
				handleNameKey(keyCode);
				return;
			default:
				handleMenuKey(keyCode);
				return;
		}
	}

	public final void handleNameKey(int keyCode) {
		this.input.press(keyCode);
		if (this.enteringName) {
			char code;
			// codes up to 6 are control keys, the rest edit the name
			if ((code = this.input.peekKey()) <= '\u0006') {
				this.input.nextKey();
				switch (code) {
					case '\u0000':
					case '\u0002':
						this.playerRecord.name = this.nameInput;
						this.records.insertSorted(this.playerRecord);
						this.records.save();
						this.enteringName = false;
						break;
					case '\u0001':
						if (this.nameInput.length() > 0) {
							this.nameInput = this.nameInput.substring(0, this.nameInput.length() - 1);
						}
						break;
					default:
						break;
				}
			} else {
				this.nameInput = this.input.editText(this.nameInput, 5);
			}
		} else {
			while (this.input.hasKeys()) {
				switch (this.input.nextKey()) {
					case '\u0000':
					case '\u0001':
					case '\u0002':
						goBack();
						continue;
					case '\u0003':
					case '\u0005':
						this.recordScroll--;
						continue;
					case '\u0004':
					case '\u0006':
						this.recordScroll++;
						continue;
					default:
						continue;
				}
			}
			if (this.recordScroll > this.records.size() - 4) {
				this.recordScroll = this.records.size() - 4;
			}
			if (this.recordScroll < 0) {
				this.recordScroll = 0;
			}
		}
		requestRepaint();
	}

	public final void handleMenuKey(int keyCode) {
		this.input.press(keyCode);
		char key = this.input.nextKey();
		this.input.clear();
		if (!this.scrollDisabled) {
			switch (key) {
				case '\u0005':
					this.scrollOffset += 15;
					if (isPastTop()) {
						this.scrollOffset = 0;
					}
					requestRepaint();
					break;
				case '\u0006':
					this.scrollOffset -= 15;
					if (isPastEnd()) {
						this.scrollOffset = 110 - this.maxScroll;
					}
					requestRepaint();
					break;
				default:
					break;
			}
		}
		if (key == '\u0002' || key == '\u0000' || key == '\u0001') {
			this.running = false;
			this.scrolling = false;
			this.midlet.wake();
		}
	}

	private boolean isPastTop() {
		if (this.scrollOffset > 0) {
			return true;
		}
		return false;
	}

	private boolean isPastEnd() {
		if (this.lastVisible < this.entryYs.length - 1) {
			return false;
		}
		if (this.maxScroll == -1) {
			computeMaxScroll();
		}
		if (this.maxScroll + this.scrollOffset <= 110) {
			return true;
		}
		return false;
	}

	public final void keyRepeated(int keyCode) {
		if (!this.scrollDisabled && !this.scrolling) {
			this.input.press(keyCode);
			switch (this.input.nextKey()) {
				case '\u0005':
					this.scrollSpeed = 10;
					break;
				case '\u0006':
					this.scrollSpeed = -10;
					break;
				default:
					break;
			}
			this.scrolling = true;
			this.midlet.wake();
		}
	}

	public final void keyReleased(int keyCode) {
		if (!this.scrollDisabled && this.scrolling) {
			this.scrolling = false;
		}
	}

	public final void runScroll() {
		requestRepaint();
		while (this.running) {
			while (this.scrolling) {
				this.scrollOffset += this.scrollSpeed;
				if (isPastEnd()) {
					this.scrollOffset = 110 - this.maxScroll;
				} else if (this.scrollOffset > 0) {
					this.scrollOffset = 0;
				}
				requestRepaint();
				GameCanvas.display.serviceRepaints();
				try {
					Thread.sleep(this.frameDelay);
				} catch (InterruptedException e) { }
			}
			if (this.running) {
				this.midlet.waitForWake();
			}
		}
		this.ready = false;
		requestRepaint();
		GameCanvas.display.serviceRepaints();
	}
}
