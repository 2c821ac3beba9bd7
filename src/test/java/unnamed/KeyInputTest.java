/*
 * Tests the key queue: game and soft key codes mapped through Text.mapKey and keypad keys come out
 * in press order, and editText's multi-tap with its one-second window and length cap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class KeyInputTest {
	@Test
	public void gameKeysThroughMapperKeypadAsThemselves() {
		KeyInput input = new KeyInput(KeyInput.GAME_MODE);
		int[] codes = {-6, -7, -5, -3, -4, -1, -2, -8, -10, '7', '*', '#'};
		// As pressed above: -6, -7, -5, -3, -4, -1, -2 give chars 0 to 6, -8 gives tab and -10
		// backspace.
		String expected = "\0\1\2\3\4\5\6\t\b7*#";
		for (int i = 0; i < codes.length; i++) {
			input.press(codes[i]);
		}
		assertEquals('\0', input.peekKey());
		for (int i = 0; i < expected.length(); i++) {
			assertEquals(expected.charAt(i), input.nextKey());
		}
		assertFalse(input.hasKeys());
		input.press('1');
		input.clear();
		assertFalse(input.hasKeys());
	}

	@Test
	public void multiTapWithinASecondUpToMaxLength() throws InterruptedException {
		KeyInput input = new KeyInput(KeyInput.MODE_TEXT);
		String text = "";
		String keys = "2227";
		for (int i = 0; i < keys.length(); i++) {
			input.press(keys.charAt(i));
			text = input.editText(text, 3);
		}
		// 2 2 2 cycles A, B, C in one letter; 7 is another key, so it appends P.
		assertEquals("CP", text);
		Thread.sleep(1100);
		input.press('7');
		text = input.editText(text, 3);
		// After more than a second the same 7 appends another P instead of cycling.
		assertEquals("CPP", text);
		input.press('7');
		input.press('9');
		input.press('#');
		text = input.editText(text, 3);
		// Each editText call takes one key: the 7 within the second turns the last P into Q, while
		// 9 and # stay queued.
		assertEquals("CPQ", text);
		// At length 3 the 9 adds nothing and the # is not a letter key, so the text stays CPQ.
		assertEquals("CPQ", input.editText(input.editText(text, 3), 3));
	}
}
