package unnamed;

public final class KeyCodeMapper extends BaseKeyMapper {
	public final char toChar(int keyCode) {
		switch (keyCode) {
		// The argument corresponds to LEFT
		case -3:
			return 3;
		// The argument corresponds to RIGHT
		case -4:
			return 4;
		// The argument corresponds to UP
		case -1:
			return 5;
		// The argument corresponds to DOWN
		case -2:
			return 6;
		// The argument corresponds to FIRE
		case -5:
			return 2;
		// The argument corresponds to a soft key
		case -6:
			return 0;
		// The argument corresponds to a soft key
		case -7:
			return 1;
		case -8:
			return 9;
		}

		// Any other key
		return 8;
	}
}
