/*
 * Returns a non-negative random int from 0 to max inclusive.
 */
package unnamed;

import java.util.Random;

public final class RandomUtil{
  private static Random rand=new Random();
  public static final int nextRandom(int max){
		int r;
    if((r=rand.nextInt())<0){
      // -(r+1) keeps Integer.MIN_VALUE from overflowing.
      r=-(r+1);
    }
    return r%(max+1);
  }
}
