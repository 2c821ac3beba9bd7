/*
 * Splits a string up front at each occurrence of one character, then hands the pieces out in
 * order, with remaining counting down as nextToken is called.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class Tokenizer {

	public int remaining;

	public Vector tokens;
	public Enumeration tokenEnum;

	public Tokenizer(String s, char c) {
		remaining = 0;
		split(s, c);
	}

	private void split(String toSearch, char limit) {
		tokens = new Vector();
		int fromIndex = 0;
		for (int index = toSearch.indexOf(limit); index >= 0; index = toSearch.indexOf(limit, fromIndex)) {
			tokens.addElement(toSearch.substring(fromIndex, index));
			fromIndex = index + 1;
		}

		// Empty pieces before or between delimiters are kept, but an empty tail is dropped:
		// "a,,b," gives a, an empty piece, then b.
		if (!toSearch.substring(fromIndex).equals("")) {
			tokens.addElement(toSearch.substring(fromIndex));
		}

		remaining = tokens.size();
		tokenEnum = tokens.elements();
	}

	public final boolean hasMoreTokens() {
		return tokenEnum.hasMoreElements();
	}

	public final String nextToken() {
		remaining--;
		return (String) tokenEnum.nextElement();
	}
}
