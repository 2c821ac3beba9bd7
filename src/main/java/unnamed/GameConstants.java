/*
 * Derives layout sizes from the screen dimensions once at class load; a 128-pixel-wide screen
 * gives a cellWidth of 8.
 */
package unnamed;

/**
 * Layout values derived from the screen size.
 */
public final class GameConstants {
	public static final byte cellWidth;
	public static final byte cellHeight;
	public static final int footerY;

	static {
		byte[] values = {0, 1, 2};
		cellWidth = (byte) (Text.screenWidth / 15);
		cellHeight = (byte) (Text.screenHeight / 30);
		footerY = Text.screenHeight - 20;
	}
}
