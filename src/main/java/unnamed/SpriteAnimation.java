/*
 * Plays frame-by-frame animations cut from one sheet image. Each setup method stores a position
 * and a loop flag, fills frameRects with source rectangles on the sheet and frameData with the
 * steps that use them, and then calls buildTimeline to turn step durations into cumulative time
 * ranges. drawAt asks frameIndexAt which step covers the time elapsed since startTick, and
 * drawFrame then clips to that step's rectangle and draws the shifted sheet. The dispatch methods
 * pick a setup by hero or enemy kind.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteAnimation {

	/**
	 * Time origin for frameIndexAt, in the same units as the time passed to drawAt; no setup
	 * method resets it.
	 */
	public long startTick = 0;
	
	/**
	 * Source rectangles on the sheet image, each as x, y, width, height.
	 */
	public int[][] frameRects;
	/**
	 * One row per step: an index into frameRects, an x and y offset from posX/posY, and the step's
	 * duration.
	 */
	public int[][] frameData;
	/**
	 * Built by buildTimeline: the start and end of each step on a cumulative clock.
	 */
	public long[][] timeRanges;
	public Frame sheet;

	/**
	 * Step found by the last lookup, so that frameIndexAt can search forward from it.
	 */
	public int frameIndex = 0;
	public long totalDuration = 0;
	
	public boolean looping;
	public int posX;
	public int posY;
	
	public SpriteAnimation(Frame frame) {
		this.sheet = frame;
	}
	
	/**
	 * A kind without a case leaves the previous setup in place.
	 */
	public final void setupHero(int i, int j, boolean flag, byte kind) {
		switch(kind) {
		case 0: // '\0'
			setupAlexander(i, j, flag);
			break;

		case 1: // '\001'
			setupHefestion(i, j, flag);
			break;

		case 2: // '\002'
			setupClito(i, j, flag);
			break;
		}
	}
	
	/**
	 * The flag argument is ignored; every setup here loops; other kinds get the soldier.
	 */
	public final void setupEnemy(int i, int j, boolean flag, byte kind) {
		switch(kind) {
		case 0: // '\0'
		default:
			setupSoldier(i, j, true);
			break;

		case 1: // '\001'
			setupArcher(i, j, true);
			break;

		case 2: // '\002'
			setupKnight(i, j, true);
			break;

		case 3: // '\003'
			setupCatapult(i, j, true);
			break;
		}
	}
	
	/**
	 * The flag argument is ignored; every setup here loops; other kinds get the soldier.
	 */
	public final void setupEnemyDying(int i, int j, boolean flag, byte kind) {
		switch(kind) {
		case 0: // '\0'
		default:
			setupSoldierDying(i, j, true);
			break;

		case 1: // '\001'
			setupArcherDying(i, j, true);
			break;

		case 2: // '\002'
			setupKnightDying(i, j, true);
			break;

		case 3: // '\003'
			setupCatapultDying(i, j, true);
			break;
		}
	}
	
	public final void setupHeroAttack(int i, int j, boolean flag, byte kind) {
		posX = i;
		posY = j;
		looping = flag;
		frameRects = new int[1][4];
		// From here on, i holds the sheet x of the attack frame, since posX has already stored the
		// position; a kind without a case uses x 0.
		i = 0;
		switch(kind) {
		case 0: // '\0'
			i = 103;
			break;

		case 1: // '\001'
			i = 106;
			break;

		case 2: // '\002'
			i = 105;
			break;

		default:
			break;
		}
		frameRects = (new int[][] {
			{
				i, 0, 37, 30
			}, {
				i, 0, 37, 30
			}, {
				i, 0, 37, 30
			}
		});
		// Durations of 200, 400 and 600 give the ranges 0–200, 200–600 and 600–1200, for a total
		// of 1200.
		frameData = new int[3][4];
		frameData = (new int[][] {
			{
				0, 0, 0, 200
			}, {
				1, 0, 0, 400
			}, {
				2, 0, 0, 600
			}
		});
		buildTimeline();
	}

	private void buildTimeline() {
		timeRanges = new long[frameData.length][];
		frameIndex = 0;
		long l = 0L;
		// Each range starts where the previous one ended: Alexander's three 500 steps give 0–500,
		// 500–1000 and 1000–1500.
		for (int t = 0; t < frameData.length; t++) {
			long l1 = l;
			l += frameData[t][3];
			long range[] = {
				l1, l
			};
			timeRanges[t] = range;
		}

		totalDuration = l;
	}

	public final boolean drawAt(Graphics g, long time) {
		int frameIdx = frameIndexAt(time);
		return drawFrame(g, frameIdx);
	}

	public final boolean drawFrame(Graphics g, int frameIdx) {
		if (frameIdx == -1) {
			return false;
		}		
		
		// clipRect intersects the current clip, so the clip stays narrowed to this frame after the
		// method returns. Clito's last step, rect 67,0,38,30 with x offset -1, clips to (posX-1,
		// posY, 38, 30).
		g.clipRect(frameData[frameIdx][1] + posX, frameData[frameIdx][2] + posY, frameRects[frameData[frameIdx][0]][2], frameRects[frameData[frameIdx][0]][3]);
		// Shifting the whole sheet left and up by the rect's origin puts the rect's top-left pixel
		// at the clip's corner; for Clito, sheet x 67 lands at posX-1. Anchor 0 means top-left.
		g.drawImage(sheet.image, frameData[frameIdx][1] - frameRects[frameData[frameIdx][0]][0] + posX, frameData[frameIdx][2] - frameRects[frameData[frameIdx][0]][1] + posY, 0);		
		
		return true;
	}
	
	public final int frameIndexAt(long l) {
		long elapsed = l - startTick;
		
		// Past the end, a looping animation wraps (1700 over a 1500 total becomes 200), while a
		// one-shot animation reports -1.
		if (elapsed > totalDuration) {
			if (looping) {
				// Wraps the elapsed time. A zero totalDuration would throw here.
				elapsed = elapsed % totalDuration;
			} else {
				return -1;
			}
		}
		
		// A time before the cached step's start restarts the search at step 0; otherwise the
		// search walks forward from the cached step.
		if (elapsed < timeRanges[frameIndex][0])
			frameIndex = 0;
		
		// The test is strict, so a time equal to a step's end still belongs to that step: 500
		// stays in Alexander's step 0.
		while (elapsed > timeRanges[frameIndex][1]) {
			frameIndex ++;
			if (frameIndex >= timeRanges.length) {
				// finished the animation...
				return -1;
			}
		}		
		
		return frameIndex;
	}
	
	public final void setupButtons(int i, int j, boolean flag) {
		posX = i;
		posY = j;
		looping = flag;
		frameRects = new int[3][4];
		frameRects = (new int[][] {
			{
				0, 0, 100, 10
			}, {
				0, 10, 100, 10
			}, {
				70, 20, 85, 10
			}
		});
		frameData = new int[3][4];
		frameData = (new int[][] {
			{
				0, 0, 0, 2000
			}, {
				1, 0, 0, 2000
			}, {
				2, 0, 0, 2000
			}
		});
		buildTimeline();
	}

	public final void setupAlexander(int i, int j, boolean flag) {
		posX = i;
		posY = j;
		looping = flag;
		frameRects = new int[3][4];
		frameRects = (new int[][] {
			{
				0, 0, 34, 30
			}, {
				35, 0, 35, 30
			}, {
				70, 0, 34, 30
			}
		});
		frameData = new int[3][4];
		frameData = (new int[][] {
			{
				0, 0, 0, 500
			}, {
				1, 0, 0, 500
			}, {
				2, 0, 0, 500
			}
		});
		buildTimeline();
	}

	public final void setupHefestion(int i, int j, boolean flag) {
		posX = i;
		posY = j;
		looping = flag;
		frameRects = new int[3][4];
		frameRects = (new int[][] {
			{
				0, 0, 31, 30
			}, {
				30, 0, 39, 30
			}, {
				66, 0, 41, 30
			}
		});
		frameData = new int[3][4];
		frameData = (new int[][] {
			{
				0, 0, 0, 100
			}, {
				1, 0, 0, 100
			}, {
				2, 0, 0, 100
			}
		});
		buildTimeline();
	}

	public final void setupClito(int i, int j, boolean flag) {
		posX = i;
		posY = j;
		looping = flag;
		frameRects = new int[3][4];
		frameRects = (new int[][] {
			{
				0, 0, 34, 30
			}, {
				34, 0, 34, 30
			}, {
				67, 0, 38, 30
			}
		});
		frameData = new int[3][4];
		frameData = (new int[][] {
			{
				0, 0, 0, 400
			}, {
				1, 0, 0, 400
			}, {
				2, -1, 0, 400
			}
		});
		buildTimeline();
	}

	public final void setupCatapult(int i, int j, boolean flag) {
		posX = i;
		posY = j;
		looping = flag;
		frameRects = new int[3][4];
		frameRects = (new int[][] {
			{
				0, 0, 22, 30
			}, {
				22, 0, 22, 30
			}, {
				22, 0, 22, 30
			}
		});
		frameData = new int[3][4];
		// The steps play the rectangles in reverse order, 2, 1, 0, over 500 in total.
		frameData = (new int[][] {
			{
				2, 0, 0, 200
			}, {
				1, 0, 0, 200
			}, {
				0, 0, 0, 100
			}
		});
		buildTimeline();
	}

	public final void setupArcher(int i, int j, boolean flag) {
		posX = i;
		posY = j;
		looping = flag;
		frameRects = new int[3][4];
		frameRects = (new int[][] {
			{
				0, 0, 18, 30
			}, {
				19, 0, 16, 30
			}, {
				19, 0, 16, 30
			}
		});
		frameData = new int[3][4];
		// The step durations differ, 600, 900 and 100, for a 1600 total.
		frameData = (new int[][] {
			{
				0, 0, 0, 600
			}, {
				1, 0, 0, 900
			}, {
				2, 0, 0, 100
			}
		});
		buildTimeline();
	}

	public final void setupKnight(int i, int j, boolean flag) {
		posX = i;
		posY = j;
		looping = flag;
		frameRects = new int[3][4];
		frameRects = (new int[][] {
			{
				0, 0, 16, 30
			}, {
				16, 0, 16, 30
			}
		});
		frameData = new int[3][4];
		// Two steps of 200 each, so one cycle lasts 400.
		frameData = (new int[][] {
			{
				0, 0, 0, 200
			}, {
				1, 0, 0, 200
			}
		});
		buildTimeline();
	}

	public final void setupSoldier(int i, int j, boolean flag) {
		posX = i;
		posY = j;
		looping = flag;
		frameRects = new int[3][4];
		frameRects = (new int[][] {
			{
				0, 2, 18, 25
			}, {
				20, 2, 16, 25
			}
		});
		frameData = new int[3][4];
		// Only two steps, and the second is drawn 2 pixels right of posX.
		frameData = (new int[][] {
			{
				0, 0, 0, 200
			}, {
				1, 2, 0, 200
			}
		});
		buildTimeline();
	}

	public final void setupSoldierDying(int i, int j, boolean flag) {
		posX = i;
		posY = j;
		looping = flag;
		frameRects = new int[3][4];
		frameRects = (new int[][] {
			{
				65, 0, 20, 30
			}, {
				95, 0, 25, 30
			}, {
				95, 0, 25, 30
			}
		});
		frameData = new int[3][4];
		frameData = (new int[][] {
			{
				0, 0, 0, 1000
			}, {
				1, 0, 0, 1000
			}, {
				2, 0, 0, 1000
			}
		});
		buildTimeline();
	}

	public final void setupArcherDying(int i, int j, boolean flag) {
		posX = i;
		posY = j;
		looping = flag;
		frameRects = new int[3][4];
		frameRects = (new int[][] {
			{
				35, 0, 24, 25
			}, {
				59, 0, 28, 25
			}, {
				59, 0, 28, 30
			}
		});
		frameData = new int[3][4];
		frameData = (new int[][] {
			{
				0, 0, 0, 100
			}, {
				1, 0, 0, 100
			}, {
				2, 0, 0, 100
			}
		});
		buildTimeline();
	}

	public final void setupCatapultDying(int i, int j, boolean flag) {
		posX = i;
		posY = j;
		looping = flag;
		frameRects = new int[3][4];
		frameRects = (new int[][] {
			{
				44, 0, 24, 30
			}, {
				70, 0, 24, 30
			}, {
				70, 0, 24, 30
			}
		});
		frameData = new int[3][4];
		frameData = (new int[][] {
			{
				0, 0, 0, 200
			}, {
				1, 0, 0, 200
			}, {
				2, 0, 0, 200
			}
		});
		buildTimeline();
	}

	public final void setupKnightDying(int i, int j, boolean flag) {
		posX = i;
		posY = j;
		looping = flag;
		frameRects = new int[3][4];
		frameRects = (new int[][] {
			{
				65, 0, 20, 30
			}, {
				95, 0, 30, 30
			}, {
				95, 0, 30, 30
			}
		});
		frameData = new int[3][4];
		// Three steps of 2000 each, giving a 6000 cycle.
		frameData = (new int[][] {
			{
				0, 0, 0, 2000
			}, {
				1, 0, 0, 2000
			}, {
				2, 0, 0, 2000
			}
		});
		buildTimeline();
	}
}
