/*
 * Fills the whole screen with one solid color, opaque black unless changed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ColorScreen extends unnamed.GameCanvas
{
  
  public int color=0xff000000;  
  public ColorScreen() {
  }
  public void paint(Graphics g) {
    g.setColor(color);
    g.fillRect(0,0,Text.screenWidth,Text.screenHeight);
  }
}
