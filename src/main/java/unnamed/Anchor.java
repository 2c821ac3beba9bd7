/*
 * Exposes Text.screenWidth as a constant, copied once when this class initializes.
 */
package unnamed;

public final class Anchor
{
    public static final int width;

    static 
    {
    	width = Text.screenWidth;
    }
}
