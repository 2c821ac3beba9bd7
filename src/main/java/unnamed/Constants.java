/*
 * Copies Text's screen width once, when this class is first initialized.
 */
package unnamed;

public final class Constants {
	
	public final static int width = Text.screenWidth;
}
