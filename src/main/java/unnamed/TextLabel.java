/*
 * Draws strings on a MIDP Graphics, either with a system Font or, when no font is in use, with
 * per-character glyph tiles found through charIndex. drawAligned picks the single-line font path
 * or the glyph path. drawWrapped splits text on newlines, wraps each piece to a width with
 * wrapLine, and draws the lines one lineSpacing apart. drawnCount is reset per drawWrapped call
 * and decides glyph highlighting across all its lines.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text label drawn either with a system font or with bitmap glyphs,
 * with word wrapping.
 */
public final class TextLabel {
	public Font font;
	public int color;
	public int lineSpacing;
	public int fontHeight;
	private TileRenderer[] charGlyphs;
	private int spaceWidth;
	private boolean useFont;
	public Frame image;
	public int boundX = 0, boundY = 0, boundWidth = Text.screenWidth, boundHeight = Text.screenHeight;
	public boolean boundsSet = false;
	private int highlightIndex = -1;
	private int drawnCount = 0;
	public boolean highlightUpTo = false;
	public boolean returnLineCount = false;

	private void initFont(Font font, int textColor, int spacing) {
		this.font = font;
		this.color = textColor;
		// Line pitch is the font height plus the extra spacing, so the constructor's 1 leaves one
		// blank pixel between wrapped lines.
		this.lineSpacing = font.getHeight() + spacing;
		this.useFont = true;
		this.fontHeight = font.getHeight();
		// Set after useFont so the width comes from the font; wrapLine charges it before every
		// word.
		this.spaceWidth = stringWidth(" ");
	}

	public TextLabel(Font font, int textColor) {
		initFont(font, textColor, 1);
	}

	/**
	 * Keeps the low 8 bits of the char as a signed byte and shifts by 128, giving 0..255; 'A' (65)
	 * becomes 193.
	 */
	public static final int charIndex(char ch) {
		if (ch == '\u20ac') return 96;
		if (ch == '\u00ac') return 104;
		return (byte) ch + 128;
	}

	public final int stringWidth(String text) {
		if (this.useFont) {
			return this.font.stringWidth(text);
		}
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			try {
				width += this.charGlyphs[charIndex(text.charAt(i))].width;
			} catch (Exception ex) { }
		}
		return width;
	}

	public final int drawText(String text, Graphics graphics, int x, int y) {
		return drawAligned(text, graphics, x, y, 0, 0);
	}

	public final int drawAligned(String text, Graphics graphics, int x, int y, int width, int align) {
		if (graphics == null) {
			// With no Graphics nothing is drawn and -1 is returned, so this cannot be used only to
			// measure.
			return -1;
		}
		if (this.useFont) {
			return drawSingleLine(text, graphics, x, y, width, align);
		}
		return drawGlyphs(text, graphics, x, y, width, align);
	}

	private int drawSingleLine(String s, Graphics graphics, int x, int y, int width, int align) {
		int drawWidth = width;
		int drawX = x;
		// Align 2 centers and 3 right-aligns inside width; other values draw at x. Width 100 and
		// text 40 wide give drawX = x + 30 and a return of x + 70, the right edge.
		if (align == 2) {
			drawWidth = stringWidth(s);
			drawX = x + (width - drawWidth) / 2;
		} else if (align == 3) {
			drawWidth = stringWidth(s);
			drawX = x + (width - drawWidth);
		}
		graphics.setFont(this.font);
		graphics.setColor(this.color);
		graphics.drawString(s, drawX, y, Graphics.TOP | Graphics.LEFT);
		return drawWidth + drawX;
	}

	private int drawGlyphs(String text, Graphics graphics, int x, int y, int width, int align) {
		long gap = 0L;
		int penX = x;
		if (align == 1 && text.length() > 1) {
			int textW;
			if ((textW = stringWidth(text)) < width) {
				// Justify (align 1) spreads the spare width over the gaps between characters, held
				// in thousandths of a pixel.
				gap = ((width - textW) * 1000) / (text.length() - 1);
			}
		} else if (align == 2) {
			penX = x + (width - stringWidth(text)) / 2;
		} else if (align == 3) {
			penX = x + (width - stringWidth(text));
		}
		long gapAcc = gap;
		// With no highlight index every glyph is drawn highlighted.
		boolean highlight = this.highlightIndex == -1;
		for (int idx = 0; idx < text.length(); idx++) {
			try {
				if (this.highlightIndex != -1) {
					highlight = this.highlightUpTo ? this.drawnCount <= this.highlightIndex : this.drawnCount == this.highlightIndex;
				}
				penX = this.charGlyphs[charIndex(text.charAt(idx))].drawTile(graphics, penX, y, highlight);
				this.drawnCount++;
				penX += (int) (gapAcc / 1000L);
				gapAcc = gapAcc % 1000L + gap;
			} catch (Exception ex) { }
		}
		return penX;
	}

	public final int drawWrapped(String text, Graphics graphics, boolean centerBlock, int x, int y, int width, int height, int align, Vector lines) {
		this.drawnCount = 0;
		int hasLines = 0;
		Vector lineList;
		if (lines == null) {
			lineList = new Vector(16);
		} else {
			lineList = lines;
			// A non-empty vector is taken as already wrapped lines and drawn as is, so callers can
			// cache the wrap.
			if (lines.size() > 0) {
				hasLines = 1;
			}
		}
		if (hasLines == 0) {
			Tokenizer tokens = new Tokenizer(text, '\n');
			while (tokens.hasMoreTokens()) {
				wrapLine(lineList, tokens.nextToken(), width);
			}
		}
		int lineY = y;
		if (centerBlock) {
			// Three lines of spacing 10 in height 60 start 15 below y.
			lineY = y + (height - lineList.size() * this.lineSpacing) / 2;
		}
		Enumeration lineEnum = lineList.elements();
		int lineNo = 1;
		int lineAlign = align;
		while (lineEnum.hasMoreElements()) {
			// The last line of a justified paragraph is drawn left-aligned.
			if (lineNo == lineList.size() && lineAlign == 1) {
				lineAlign = 0;
			}
			drawAligned((String) lineEnum.nextElement(), graphics, x, lineY, width, lineAlign);
			lineNo++;
			lineY += this.lineSpacing;
		}
		if (this.returnLineCount) {
			// lineNo ends one past the number of lines drawn.
			return lineNo;
		}
		return lineY;
	}

	private void wrapLine(Vector lines, String text, int maxWidth) {
		int lineW = 0;
		int firstWord = 1;
		StringBuffer buffer = new StringBuffer();
		Tokenizer words = new Tokenizer(text, ' ');
		while (words.hasMoreTokens()) {
			String word = words.nextToken();
			int wordWidth = stringWidth(word);
			// Greedy wrap: each word costs a space plus its width, even the first; once the total
			// passes maxWidth a line that holds a word is flushed and the word starts the next.
			if ((lineW += this.spaceWidth + wordWidth) > maxWidth && firstWord == 0) {
				lines.addElement(buffer.toString());
				buffer = new StringBuffer(word);
				lineW = wordWidth;
				continue;
			}
			if (firstWord == 0) {
				buffer.append(" ");
			}
			buffer.append(word);
			firstWord = 0;
		}
		lines.addElement(buffer.toString());
	}

	public final int drawSimple(String text, Graphics graphics, int x, int y, int width, int align) {
		return drawWrapped(text, graphics, false, x, y, width, 0, align, null);
	}

	public final void setBounds(int x, int y, int w, int h) {
		this.boundX = x;
		this.boundY = y;
		this.boundWidth = w;
		this.boundHeight = h;
		// Only stores the box; the draw methods do not read it.
		this.boundsSet = true;
	}
}
