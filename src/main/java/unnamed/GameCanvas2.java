/*
 * A full-screen Canvas that passes painting and key press, release and repeat events to the
 * GameCanvas in its game field, while its pointer and visibility callbacks do nothing.
 */
package unnamed;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas2 extends Canvas {

    public GameCanvas2() {
        super.setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        game.paint(g);
    }

    public final void hideNotify() {
    }

    public final void keyPressed(int i) {
        game.keyPressed(i);
    }

    public final void keyReleased(int i) {
        game.keyReleased(i);
    }

    public final void keyRepeated(int i) {
        game.keyRepeated(i);
    }

    public final void pointerDragged(int i, int j) {
    }

    public final void pointerPressed(int i, int j) {
    }

    public final void pointerReleased(int i, int j) {
    }

    public final void showNotify() {
    }

    /**
     * This must be assigned before the first paint or key event, because each forwarding method
     * dereferences it.
     */
    public GameCanvas game;

    static {
        // This runs once, when the class is first loaded, and calls DeviceControl.setLights with
        // light 0 and level 100.
        DeviceControl.setLights(0, 100);
    }
}
