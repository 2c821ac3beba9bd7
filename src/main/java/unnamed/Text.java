/*
 * Holds the shared screen size, text scale and key mapper; mapKey hands key-code conversion to the
 * mapper.
 */
package unnamed;

public final class Text {
	
	public static int screenWidth = 128, screenHeight = 128;
	public static BaseKeyMapper keyMapper = new KeyCodeMapper();

	public static int textScale = 2;	
	
	public static final char mapKey(int keyCode) {
		return keyMapper.toChar(keyCode);
	}
}
