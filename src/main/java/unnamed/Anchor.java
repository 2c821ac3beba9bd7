package unnamed;

public final class Anchor
{
    public static final int DEFAULT_VALUE;

    static 
    {
    	// Read once when this class loads; later screenWidth changes are not seen.
    	DEFAULT_VALUE = Text.screenWidth;
    }
}
