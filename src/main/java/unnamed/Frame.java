/*
 * Wraps one MIDP Image so callers can read its size and draw into it; factories build one from an
 * encoded byte range through Image.createImage or as an empty image made by ResourceLoader.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frame wraps a single image frame.
 */
public final class Frame {
	public Image image;

	public static final Frame createEmpty(int width, int height, int flags) {
		return new Frame(ResourceLoader.getInstance().createImage(width, height, flags));
	}

	public static final Frame fromBytes(byte[] data, int offset, int length) {
		return new Frame(Image.createImage(data, offset, length));
	}

	public Frame(Image img) {
		this.image = img;
	}

	public final Graphics getGraphics() {
		return this.image.getGraphics();
	}

	public final int getHeight() {
		return this.image.getHeight();
	}

	public final int getWidth() {
		return this.image.getWidth();
	}
}
