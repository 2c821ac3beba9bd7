/*
 * Draws a vertical text menu over the game's background and turns key presses into moves of a
 * wrapping selection cursor or into a choice. One of the show methods fills the parallel item and
 * selected-text lists, sets the layout origin and the menu type, and turns painting on. keyPressed
 * then works through the queued keys and repaints after each one. A choice is routed by menu type
 * to a handler that maps the item index to a state number and calls openScreen, which paints the
 * Loading screen before handing that number to the game.
 */
package unnamed;

import com.veldator.alexander.AlexanderMIDlet;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends GameCanvas {
	
	/**
	 * Kept parallel with selectedTexts: entry n of each belongs to item n, and paint walks both in
	 * lockstep. Within this class only addItemWithValue appends to them, and it always appends to
	 * both.
	 */
	private Vector itemTexts;
	private Vector selectedTexts;
	
	public TextLabel normalStyle;
	public TextLabel highlightStyle;
	
	private KeyInput input;
	private int selected = 0;
	
	private AlexanderMIDlet game;
	private int menuType;
	
	private int itemY = 0;
	private int itemX = 0;
	
	private boolean showCaption;
	private String caption;
	public TextLabel captionStyle;
	
	private boolean active = false;
	private boolean exiting = false;
	private boolean inSubMenu;

	public MenuScreen(AlexanderMIDlet game) {
		itemTexts = new Vector();
		selectedTexts = new Vector();
		input = new KeyInput(KeyInput.MENU_MODE);
		active = false;
		this.game = game;
		normalStyle = new TextLabel(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xff999999);
		// This is the same label object as normalStyle. paint sets the colour before every row, so
		// sharing it does not carry the highlight colour onto the next row.
		highlightStyle = normalStyle;
		captionStyle = new TextLabel(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xff999999);
		showCaption = false;
	}
	
	/**
	 * Items are appended to whatever the lists already hold; nothing here clears them or resets
	 * selected.
	 */
	public final void showMainMenu() {
		menuType = 0;
		itemY = 18;
		itemX = 25;
		addItem("Play");
		addItem("Load Game");
		addItem("Instructions");
		addItem("Options");
		addItem("Records");
		addItem("Exit");
		active = true;
	}
	
	public final void showOptionsMenu() {
		menuType = 1;
		itemY = 26;
		itemX = 22;
		addItem("Credits");
		addItem("Delete Game");
		addItem("Difficulty");
		active = true;
	}
	
	public final void showDifficultyMenu() {
		menuType = 3;
		itemY = 26;
		itemX = 22;
		addItem("Normal");
		addItem("Difficult");
		addItem("Heroic");
		active = true;
	}
	
	public final void showPauseMenu() {
		menuType = 2;
		itemY = 26;
		itemX = 30;
		addItem("Continue");
		addSoundToggle();
		addItem("Finish");
		active = true;
	}
	
	public final int addItem(String s) {
		return addItemWithValue(s, s);
	}

	public final int addItemWithValue(String text, String selectedText) {
		itemTexts.addElement(text);
		selectedTexts.addElement(selectedText);
		return itemTexts.size() - 1;
	}
	
	public final void drawLoading(Graphics g) {
		g.setClip(0, 0, Text.screenWidth, Text.screenHeight);
		TextLabel loadingTxt = new TextLabel(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xffffffff);
		g.setColor(0xff000000);
		g.fillRect(0, 0, Text.screenWidth, Text.screenHeight);		
		loadingTxt.drawAligned("Loading", g, 0, Text.screenHeight / 2, Text.screenWidth, 2);	
	}
	
	public final void paint(Graphics g) {
		if(exiting) {
			drawLoading(g);
			return;
		}
		
		if(active) {
			// Rows start at itemY and step down 16 pixels each, so the main menu's six items sit
			// at y 18, 34, 50, 66, 82 and 98.
			int y = itemY;
			int i = 0;
			GameCanvas.clipToScreen(g);
			game.paintBackground(g);
			GameCanvas.clipToScreen(g);
			if(showCaption) {
				// The caption is drawn twice in the same colour, offset by one pixel.
				captionStyle.color = -263695;
				captionStyle.drawSimple(caption, g, 5, 11, 124, 2);
				captionStyle.drawSimple(caption, g, 4, 10, 124, 2);
			}
			Enumeration enumeration = itemTexts.elements();
			Enumeration enumeration2 = selectedTexts.elements();
			GameCanvas.clipToScreen(g);
			for(; enumeration.hasMoreElements(); i++) {
				String s = (String)enumeration.nextElement();
				String s1 = (String)enumeration2.nextElement();
				int color = 0xff999999;
				TextLabel t = normalStyle;
				// The row under the cursor swaps in its selected text and the highlight style and
				// is drawn in yellow; every other row stays grey.
				if(i == selected) {
					t = highlightStyle;
					s = s1;
					color = 0xfffbf901;
				}
				t.color = color;				
				t.drawAligned(s, g, itemX, y, Anchor.width, 0);
				y += 16;
			}
		}
	}

	public final void keyPressed(int keyCode) {
		input.press(keyCode);
		char key;
		while(input.hasKeys()) {
			key = input.nextKey();

			switch (key) {
			case 0:
			case 1:
			case 2:
			// The number pad's keys come as their own key codes.
			case Canvas.KEY_NUM5:
				selectItem(selected);
				break;
			case 3:
			case 5:
			case Canvas.KEY_NUM2:
			case Canvas.KEY_NUM4:
				// Moving before the first item wraps to the last: with six items, 0 becomes 5.
				selected--;
				if(selected < 0) {
					selected = itemTexts.size() - 1;
				}
				break;
			case 4:
			case 6:
			case Canvas.KEY_NUM6:
			case Canvas.KEY_NUM8:
				// Moving past the last item wraps back to 0.
				selected++;
				if(selected >= itemTexts.size()) {
					selected = 0;
				}
				break;
			default:
				break;

			}
			
			// Forcing the repaint after each key makes every queued move visible before the next
			// key is handled.
			requestRepaint();
			GameCanvas.display.serviceRepaints();
		}
		
		input.clear();		
	}
	
	public final void selectItem(int i) {
		// The menuType set by the show method picks the handler: 0 main, 1 options, 3 difficulty,
		// 2 pause. Any other value does nothing.
		switch(menuType) {
			case 0: selectMainItem(i);
				break;
			case 1: selectOptionsItem(i);
				break;
			case 3: selectDifficultyItem(i);
				break;
			case 2: selectPauseItem(i);
				break;
		}
	}
	
	public final void selectMainItem(int i) {
		// Cases follow the order in which showMainMenu added the items; an index without a case is
		// ignored.
		switch(i) {
			case 0: openScreen(18);
				break;				
			case 1: openScreen(20);
				break;
			case 4: openScreen(17);
				break;
			case 2: openScreen(9);
				break;
			case 3: openScreen(4);
				break;
			case 5: openScreen(15);
				break;
		}
	}
	
	private void selectOptionsItem(int i) {
		inSubMenu = false;
		switch(i) {
			case 0: openScreen(8);
				break;				
			case 1: openScreen(27);
				break;
			case 2: openScreen(40);
				break;
		}
	}
	
	private void selectDifficultyItem(int i) {
		inSubMenu = false;
		switch(i) {
			case 0: openScreen(28);
				break;				
			case 1: openScreen(29);
				break;
			case 2: openScreen(30);
				break;
			case 3: openScreen(1);
				break;
		}
	}
	
	private void selectPauseItem(int i) {
		switch(i) {
			case 0: openScreen(6);	// continue
				break;				
			case 1: openScreen(41); // toggle sound
				break;
			case 2: openScreen(1); // end game
				break;
		}	
	}
	
	private void openScreen(int i) {
		// Setting exiting makes paint draw only the Loading screen, and serviceRepaints makes that
		// paint finish before setState switches the state.
		active = false;
		exiting = true;
		requestRepaint();
		GameCanvas.display.serviceRepaints();
		game.setState(i);
	}
		
	public final void addSoundToggle(){
		// The label reflects soundOn at the moment the menu is built; this class does not update
		// it afterwards.
		String text = game.soundOn ? "Sound ON" : "Sound OFF";
		addItem(text);
	}
}
