/*
 * Derives layout sizes from the screen dimensions once at class load; a 128-pixel-wide screen
 * gives 8 visible 15-pixel lanes.
 */
package unnamed;

/**
 * Layout values derived from the screen size.
 */
public final class GameConstants {
	public static final byte visibleLanes;
	public static final byte tileRows;
	public static final int footerY;

	static {
		visibleLanes = (byte) (Text.screenWidth / 15);
		tileRows = (byte) (Text.screenHeight / 30);
		footerY = Text.screenHeight - 20;
	}
}
