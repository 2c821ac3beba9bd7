/*
 * Base for screens drawn through one shared display object: setCurrent swaps which screen it
 * paints, and a blank color screen is installed first by the static initializer. Key handlers do
 * nothing unless a screen overrides them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class GameCanvas{
  public static GameCanvas2 display = new GameCanvas2();
  public static ColorScreen blankScreen= new ColorScreen();
  static{
    display.game = blankScreen;
  }
  public static final void setCurrent(GameCanvas nextGame){
    display.game = nextGame;
  }
  public abstract void paint(Graphics g);
  public void keyPressed(int keyCode){
  
  }
  public void keyRepeated(int keyCode){
  
  }
  public void keyReleased(int keyCode){
  
  }
  public final static void clipToScreen(Graphics g){
    // setClip works in translated coordinates, so subtracting the translation puts the clip over
    // the real screen whatever translation is active.
    g.setClip(-g.getTranslateX(),-g.getTranslateY(),Text.screenWidth,Text.screenHeight);
  }
  public boolean repaintEnabled = true;
  public final void requestRepaint(){
    if(repaintEnabled)
      display.repaint();
  }
}
