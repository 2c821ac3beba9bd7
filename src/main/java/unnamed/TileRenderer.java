/*
 * Draws one width-wide slice of a label's background image at x, y, offset by offsetX and offsetY,
 * and returns the x where the next slice starts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TileRenderer{
  public int width, offsetX, offsetY;
  public TextLabel background;

  public TileRenderer(){
   
  }
  public final int drawTile(Graphics g,int x,int y,boolean visible){
    // Hidden slices still advance x, so later slices keep their positions.
    if(!visible){
      return x +width;
    } 
    // With bounds set, clipRect intersects the current clip; the clip is then reset to the label's
    // bounds.
    if(background.boundsSet)
      g.clipRect(x,y,width, background.fontHeight);
    else
      g.setClip(x,y,width, background.fontHeight);
      g.drawImage(background.image.image,x-offsetX,y-offsetY,Graphics.TOP | Graphics.LEFT);
      g.setClip(background.boundX, background.boundY, background.boundWidth,background.boundHeight);
      return x +width;
  }    
}
