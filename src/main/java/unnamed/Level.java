/*
 * Per-level tables, each indexed by level number, read by GameState to build a level's items,
 * timing and spawn limits. The two-dimensional tables are indexed [item slot][level].
 */
package unnamed;

public final class Level{
  
  public static final int[] cellSizes = {76, 76, 76, 76};
  public static final byte[] unitCounts = {15, 15, 15, 15, 15, 15, 15, 15};

  public final static byte[] typeOffsets =      {0, 0, 0, 0, 0, 0, 0, 4};
  //maximum number of items that can fall at the same time
  public final static byte[] itemLimits =       {9,10,12,10,10,10,10,12, 10};

  public final static byte[] spawnRates =       {10,10,15,10,20,10,8,10};
  //intervalo entre bolitas del canion
  public final static long[] intervals =       	{18000,15000,12000,12000,15000,12000,5000,5000};
  public final static byte[] burstSizes =       {5,5,3,3,3,3,3,3, 3};
	/**
	 * Upper bound for the random pick from lastTypes in GameState.update; -1 turns that per-update
	 * shot off.
	 */
	public final static byte targetIndex[]=     		{-1,0,0,0,0,0,0,0, 0};

	/**
	 * Only the first itemCounts[level] rows of a column are used, e.g. level 4 uses slots with
	 * types 0, 1 and 2.
	 */
	public final static byte[][] itemTypes =   {
                                              {0,0,0,0,0,0,0,4},
    																				{1,1,1,1,1,1,1,0},
    																				{2,0,0,0,2,2,2,0},
    																				{3,0,0,0,0,3,3,0},
                                            };
  public final static byte[] itemCounts =      	{1,2,2,2,3,4,4,1};
  /**
   * Level 5 reads 10, 2, 3 and 8 from its four slots.
   */
  public final static byte[][] itemAmounts = 	{
																{20,20,24,20,10,10,10,20},
																{0,3,6,9,3,2,3,0},
																{0,0,0,0,3,3,3,0},
																{0,0,0,0,0,8,3,0},
  };
  public final static String[] groundImages = {"fase01_suelo_tierra.png","fase02_suelo_tierra.png","fase03_suelo_tierra.png","fase04_suelo_tierra.png","fase02_suelo_tierra.png","fase04_suelo_tierra.png","fase02_suelo_tierra.png","fase02_suelo_tierra.png"}; 
  public final static String[] platformImages = {"fase01_plataforma_muralla.png","fase02_plataforma_muralla.png","fase01_plataforma_muralla.png","fase02_plataforma_muralla.png","fase01_plataforma_muralla.png","fase02_plataforma_muralla.png","fase01_plataforma_muralla.png","fase02_plataforma_muralla.png"}; 
  
}
