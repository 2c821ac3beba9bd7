package unnamed;

/**
 * Turns a phone key code into the char the screens read; Text.keyMapper holds one.
 */
public abstract class BaseKeyMapper {
	public abstract char toChar(int keyCode);
}
