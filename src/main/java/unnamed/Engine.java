/*
 * Abstract MIDlet base that adds no members of its own.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public abstract class Engine extends MIDlet {
}
