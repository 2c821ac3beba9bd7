package unnamed;

/**
 * Queue of pressed keys as chars, filled from the canvas key events and read by the screens.
 * Game and soft keys come through Text.mapKey (KeyCodeMapper), keypad keys as themselves.
 */
public final class KeyInput {
	public static final int GAME_MODE = 0;
	public static final int MENU_MODE = 1;
	public static final int MODE_TEXT = 2;

	/**
	 * Letters printed on the keypad keys 2 to 9.
	 */
	private static final String[] keyLetters = {"ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ"};

	private StringBuffer keys = new StringBuffer();
	private char lastKey = 0;
	private long lastKeyTime = 0;

	/**
	 * The mode names what the screen reads (game keys, a menu, a typed name); keys are queued the
	 * same way in each.
	 */
	public KeyInput(int mode) {
	}

	public final synchronized void press(int keyCode) {
		if ((keyCode >= '0' && keyCode <= '9') || keyCode == '*' || keyCode == '#') {
			keys.append((char) keyCode);
		} else {
			keys.append(Text.mapKey(keyCode));
		}
	}

	public final synchronized boolean hasKeys() {
		return keys.length() > 0;
	}

	/**
	 * '\uffff' when no key is queued. A key taken here ends a multi-tap run.
	 */
	public final synchronized char nextKey() {
		lastKey = 0;
		return takeKey();
	}

	public final synchronized char peekKey() {
		if (keys.length() == 0) {
			return '\uffff';
		}
		return keys.charAt(0);
	}

	public final synchronized void clear() {
		keys.setLength(0);
		lastKey = 0;
	}

	/**
	 * Takes the next key into text, multi-tap style: keys 2 to 9 add the first of their letters,
	 * and the same key again within a second turns the last letter into the next of its group.
	 * The text never grows past maxLength; other keys leave it as it is.
	 */
	public final synchronized String editText(String text, int maxLength) {
		char key = takeKey();
		long now = System.currentTimeMillis();
		if (key < '2' || key > '9') {
			lastKey = 0;
			return text;
		}
		String letters = keyLetters[key - '2'];
		if (key == lastKey && now - lastKeyTime < 1000) {
			int next = (letters.indexOf(text.charAt(text.length() - 1)) + 1) % letters.length();
			text = text.substring(0, text.length() - 1) + letters.charAt(next);
		} else if (text.length() < maxLength) {
			text = text + letters.charAt(0);
		} else {
			key = 0;
		}
		lastKey = key;
		lastKeyTime = now;
		return text;
	}

	private char takeKey() {
		char key = peekKey();
		if (keys.length() > 0) {
			keys.deleteCharAt(0);
		}
		return key;
	}
}
