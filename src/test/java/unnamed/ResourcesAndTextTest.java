/*
 * Checks ResourceLoader's named resources and preloading, the Tokenizer's handling of empty
 * tokens, and TextLabel's word wrap measured with a real font under the running emulator.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Test;

import com.veldator.alexander.GameDriver;

public class ResourcesAndTextTest {
	@Test
	public void packIndexGivesEachResourcesBytes() {
		ResourceLoader loader = ResourceLoader.getInstance();
		byte[] logo = loader.getData("logo.png");
		// 0x89 then 'P' open the PNG signature.
		assertEquals((byte) 0x89, logo[0]);
		assertEquals('P', logo[1]);
		byte[] tune = loader.readBytes("gameover.ott");
		assertEquals(8, tune.length);
		assertNull(loader.getData("missing.png"));
		// Preloading gives the same bytes as the reads made before it.
		loader.preloadAll();
		assertArrayEquals(logo, loader.getData("logo.png"));
		assertArrayEquals(tune, loader.getData("gameover.ott"));
		// getHandle makes an image from the data; logo.png is 100 px wide.
		assertEquals(100, loader.getHandle("logo.png").getWidth());
	}

	@Test
	public void tokenizerKeepsEmptyTokensButNotATrailingOne() {
		Tokenizer tok = new Tokenizer("a,,b,", ',');
		// "a,,b," gives three tokens: the empty one between the two commas is kept, the one after
		// the last comma is not.
		assertEquals(3, tok.remaining);
		assertEquals("a", tok.nextToken());
		assertEquals("", tok.nextToken());
		assertEquals("b", tok.nextToken());
		assertTrue(!tok.hasMoreTokens());
	}

	@Test
	public void textLabelWrapsWordsToTheWidth() throws Exception {
		// Only started so that Font and TextLabel measure text under the emulator.
		GameDriver.startAtMenu();
		TextLabel label = new TextLabel(Font.getFont(0, 1, 8), 0);
		// A width that fits " one two" lets "one two" share a line while "three" wraps, and the
		// newline puts "four" on a line of its own.
		int width = label.stringWidth(" one two");
		Vector lines = new Vector();
		label.drawWrapped("one two three\nfour", null, false, 0, 0, width, 0, 0, lines);
		assertEquals(3, lines.size());
		assertEquals("one two", lines.elementAt(0));
		assertEquals("three", lines.elementAt(1));
		assertEquals("four", lines.elementAt(2));

		// a first word wider than the width less a space keeps its line, and the next words keep their spaces
		lines = new Vector();
		label.drawWrapped("Alexander is a king", null, false, 0, 0, label.stringWidth("Alexander"), 0, 0, lines);
		assertEquals("Alexander", lines.elementAt(0));
		StringBuffer rest = new StringBuffer();
		for (int i = 1; i < lines.size(); i++) {
			rest.append(' ').append(lines.elementAt(i));
		}
		assertEquals(" is a king", rest.toString());
	}
}
