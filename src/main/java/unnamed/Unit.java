/*
 * Models the lane units and projectiles of the game. Types 0 to 4 take their stats from the
 * per-type tables in reset, types 8 to 12 are projectiles, and types -1 and -2 get special cases
 * in collision and drawing. Units are chained into doubly linked lane lists through prev and next,
 * and game.units holds one list per lane. On each tick, update picks one of three state machines
 * timed by game.gameTime; these move a unit down its lane, side-step it around a blocker and, for
 * immobile types, launch projectiles into the lane under its centre. The collision helpers and
 * draw methods all read the same position, size, state and health fields.
 */
package unnamed;

import com.veldator.alexander.AlexanderMIDlet;

import javax.microedition.lcdui.Graphics;

public final class Unit {

    /**
     * game must be non-null because midlet is read from it. Only types 0 to 4 get table stats
     * here. Other types keep default fields until setPosition or initProjectile fills them in.
     */
    public Unit(byte unitType, GameState gameState) {
        type = unitType;
        game = gameState;
        midlet = game.midlet;

        if (type != -1 && type >= 0 && type <= 4) {
            reset();
        }
    }

    /**
     * type must be 0 to 7, the length of the size and health tables. All three timers start at the
     * current game time, so the first move waits a full interval. For example, type 0 first moves
     * once more than 90 ms have passed.
     */
    public final void reset() {
        width = unitWidths[type];
        height = unitHeights[type];
        lastMoveTime = game.gameTime;
        lastHitTime = lastMoveTime;
        lastTime = lastMoveTime;
        currentTime = 50;
        interval = intervals[type];
        speed = speeds[type];
        health = healths[type];
        mobile = movable[type];
        nextDelay = RandomUtil.nextRandom(5000);

        // lane is still 0 when the constructor calls this, so a type 3 unit built there always
        // starts in state 1. Only a later reset, after lane is set, can pick state 2 for an odd
        // lane.
        if (type == 3) {
            if (lane % 2 == 0) {
                state = 1;
            } else {
                state = 2;
            }
        }
    }

    /**
     * projectileType must be 8 to 12, because size tables are indexed at type - 8. For example,
     * type 9 gets width 5, height 11, speed 5 and interval 30. Clearing lastCheckTime makes the
     * next tryRetreat call start its timer.
     */
    public final void initProjectile(int x, byte projectileType) {
        posY = GameConstants.footerY;
        posX = x;
        width = projectileWidths[projectileType - 8];
        height = projectileHeights[projectileType - 8];
        state = 7;
        speed = speeds[projectileType];
        interval = intervals[projectileType];
        // The posY floor for tryRetreat depends on the current slot: 0 for slot index 0 or 2, half
        // the screen height for index 1.
        minX = offsets[game.currentSlot.index];
        lastCheckTime = 0L;
        type = projectileType;
    }

    /**
     * This reads the type already set, so type must be 8 to 12. Type 12 uses projectile sizes at
     * index 4 (12 by 12) and speed 3. It does not touch interval.
     */
    public final void setPosition(int x, int y) {
        posX = x;
        posY = y;
        width = projectileWidths[type - 8];
        height = projectileHeights[type - 8];
        state = 7;
        speed = speeds[type];
    }

    /**
     * Strictly further down only, so two units at the same posY are not ahead of each other.
     */
    public final boolean isAhead(Unit other) {
        if (posY > other.posY) {
            return true;
        }
        return false;
    }

    /**
     * An axis-aligned box test on posX, posY, width and height. Comparisons are strict, so
     * touching edges count as overlap. For example, this at posY 0 with height 25 and other at
     * posY 25 collide.
     */
    public final boolean overlaps(Unit other) {
        boolean collides = true;
        if (other == null) {
            collides = false;
        } else {
            int otherTop = other.posY;
            int thisTop = posY;
            int otherLeft = other.posX;
            int thisLeft = posX;
            int otherRight = other.posX + other.width;
            int thisRight = posX + width;
            int otherBottom = other.posY + other.height;
            int thisBottom = posY + height;

            if (otherBottom < thisTop) {
                collides = false;
            }
            if (otherTop > thisBottom) {
                collides = false;
            }
            if (otherRight < thisLeft) {
                collides = false;
            }
            if (otherLeft > thisRight) {
                collides = false;
            }
        }
        return collides;
    }

    /**
     * Same box test as overlaps, but this unit's box is stretched up and down by unitHeights[0] /
     * 3, which is 25 / 3 = 8 pixels. So a unit 8 pixels below the bottom edge still counts as
     * near.
     */
    public final boolean isNear(Unit other) {
        boolean near = true;
        if (other == null) {
            near = false;
        } else {
            int otherTop = other.posY;
            int thisTop = posY - unitHeights[0] / 3;
            int otherLeft = other.posX;
            int thisLeft = posX;
            int otherRight = other.posX + other.width;
            int thisRight = posX + width;
            int otherBottom = other.posY + other.height;
            int thisBottom = posY + height + unitHeights[0] / 3;

            if (otherBottom < thisTop) {
                near = false;
            }
            if (otherTop > thisBottom) {
                near = false;
            }
            if (otherRight < thisLeft) {
                near = false;
            }
            if (otherLeft > thisRight) {
                near = false;
            }
        }

        // Projectiles of types 8 to 10 never block, even inside the stretched box. other is
        // non-null here because near is true.
        if (near && other.type >= 8 && other.type <= 10) {
            return false;
        }

        return near;
    }

    /**
     * laneA is the index of this unit's list in targets. The enemy's list is targets[laneA +
     * laneB]. On a hit, this unit leaves its list in every case when laneB is 0. When laneB is not
     * 0, it leaves only for an ordinary enemy. Returns whether the boxes met.
     */
    public final boolean attackIfHit(Unit enemy, Sprite[] targets, byte laneA, int laneB) {
        boolean hit = true;
        if (enemy == null) {
            hit = false;
        } else {
            int thisTop = posY;
            int thisBottom = posY + height;
            int thisLeft = posX;
            int thisRight = posX + width;
            int enemyTop = enemy.posY;
            int enemyBottom = enemy.posY + enemy.height;
            int enemyLeft = enemy.posX;
            int enemyRight = enemy.posX + enemy.width;

            if (thisTop > enemyBottom) {
                hit = false;
            }
            if (thisRight < enemyLeft) {
                hit = false;
            }
            if (thisLeft > enemyRight) {
                hit = false;
            }
            if (thisBottom < enemyTop) {
                hit = false;
            }
        }

        if (hit) {
            // A unit already in state 10 or 11 takes no damage. Type -2 swaps this unit one step
            // down its list through unlink instead of removing it.
            if (enemy != null && (enemy.state == 10 || enemy.state == 11)) {
                if (laneB == 0) {
                    targets[laneA].remove(this);
                }
            } else if (enemy.type == -1 || enemy.type == -2) {
                if (enemy.type == -2) {
                    if (laneB == 0) {
                        unlink(targets[laneA]);
                    }
                } else if (laneB == 0) {
                    targets[laneA].remove(this);
                }
            } else {
                targets[laneA].remove(this);
                // Type 11 is the enemy arrow, kept in lane laneA + laneB. Any other enemy takes
                // the current hero's damage and starts dying once that kills it.
                if (enemy.type == 11) {
                    targets[laneA + laneB].remove(enemy);
                } else if (enemy.takeDamage(game.currentSlot.damage)) {
                    enemy.state = 10;
                }
            }
        }
        return hit;
    }

    /**
     * True when this unit's top is at or below the hero's posY and the spans overlap horizontally,
     * with the hero treated as 30 pixels wide. Example: hero posX 60 covers 60 to 90, so a unit at
     * posX 40 with width 22 (right edge 62) has reached it.
     */
    public final boolean reachedGate() {
        if (posY >= game.currentSlot.posY) {
            int unitLeft = posX;
            int heroLeft = game.currentSlot.posX;
            int unitRight = posX + width;
            int heroRight = game.currentSlot.posX + 30;

            if (unitRight < heroLeft) {
                return false;
            }
            if (unitLeft > heroRight) {
                return false;
            }
            return true;
        }
        return false;
    }

    // Swaps this unit with the next one in the list.
    public final void unlink(Sprite p) {
        // For the list A, B, C, D with this as B, the links are rewritten to A, C, B, D. Then
        // p.head and p.tail are updated when B was the head or C the tail.
        Unit prevRef = prev;
        Unit current = this;
        Unit nextRef = next;
        Unit afterNext = null;
        if (next != null) {
            afterNext = next.next;
        }

        current.next = afterNext;
        current.prev = nextRef;
        if (afterNext != null) {
            afterNext.prev = current;
        }

        if (nextRef != null) {
            nextRef.prev = prevRef;
            nextRef.next = current;
        }

        if (prevRef != null) {
            prevRef.next = nextRef;
        }

        if (current == p.head) {
            p.head = nextRef;
        }

        if (nextRef == p.tail) {
            p.tail = current;
        }
    }

    /**
     * Removes the unit from its current lane before adding it to the target. Index bounds and the
     * target's isFree are checked first, so a failed move changes nothing.
     */
    private boolean tryMove(int targetIndex, int currentIndex, Sprite laneSprites[], int posXValue) {
        // The bounds test runs first, so laneSprites[targetIndex] is only read for a valid lane.
        if (targetIndex >= 0 && targetIndex < laneSprites.length && laneSprites[targetIndex].isFree(this)) {
            laneSprites[currentIndex].remove(this);
            laneSprites[targetIndex].insertAfter(this, null);
            return true;
        }
        return false;
    }

    /**
     * Type 3 uses the catapult state machine. Other immobile types use the archer one, which
     * shoots arrows. Mobile types only walk.
     */
    public final void update(Unit nearestUnit, Sprite laneSprites[]) {
        if (type == 3) {
            updateCatapult(nearestUnit, laneSprites);
            if (state != 10 || state != 11) {
                // spawnBomb and spawnArrow check state < 10 and the shot timer themselves, so
                // calling them on every tick is how firing is timed.
                spawnBomb();
            }
        } else if (type >= 0) {
            if (mobile) {
                updateInfantry(nearestUnit, laneSprites);
                return;
            } else {
                updateArcher(nearestUnit, laneSprites);
                if (state != 10 || state != 11) {
                    spawnArrow();
                }
            }
        }
    }

    /**
     * Advances at most one step per interval milliseconds. Each case below sets stateSwitch, so
     * the do-while runs a single state step per accepted tick.
     */
    public final void updateInfantry(Unit nearestUnit, Sprite laneSprites[]) {
        currentTime = game.gameTime;

        if (type != -1 && currentTime - lastMoveTime > interval) {
            lastMoveTime = game.gameTime;
            int newPosY = posY;
            int stateSwitch = 0;

            do {
                switch (state) {
                    case 0:
                        // Moves speed pixels down unless the nearest unit is within isNear. Then
                        // it stays put and starts a side-step: left first, or right once reversed
                        // is set.
                        newPosY += speed;

                        if (isNear(nearestUnit)) {
                            if (!reversed) {
                                state = 1;
                            } else {
                                state = 2;
                            }
                            newPosY = posY;
                        } else if (health > 0) {
                            posY = newPosY;
                            // When the unit reaches the footer line it leaves its lane, game.hits
                            // drops by one and the current slot's life is ticked. After that it is
                            // removed from the game items.
                            if (posY >= GameConstants.footerY - height) {
                                laneSprites[lane].remove(this);
                                game.hits--;
                                game.checkGameOver();
                                if (game.currentSlot.tickLife()) {
                                    if (!game.switchSlot()) {
                                        midlet.gameScreen.state = 5;
                                    }
                                    if (!game.switchSlot()) {
                                        midlet.state = 26;
                                    }
                                }
                                game.removeItem(this);
                            }
                            updateNearestUnit();
                        }
                        stateSwitch = 1;
                        break;

                    case 1:
                        // A failed step left sets reversed, so the next tick tries the right-hand
                        // lane.
                        if (!tryMove(lane - 1, lane, laneSprites, posX)) {
                            state = 2;
                            reversed = true;
                        } else {
                            state = 6;
                        }
                        stateSwitch = 1;
                        break;

                    case 2:
                        // If the right-hand lane is also unavailable, the unit goes back to
                        // advancing and the next block starts with a left step again.
                        if (!tryMove(lane + 1, lane, laneSprites, posX)) {
                            state = 0;
                            reversed = false;
                        } else {
                            state = 5;
                        }
                        stateSwitch = 1;
                        break;

                    case 3:
                        stateSwitch = 1;
                        state = 0;
                        break;

                    case 5:
                        // Slides the unit towards the x of its lane, lane * 15, by speed pixels
                        // per tick. For lane 3 the target is 45. The test is an exact match, so
                        // posX must land on a multiple of 15.
                        if (posX != lane * 15) {
                            posX += speed;
                        } else {
                            state = 0;
                        }
                        stateSwitch = 1;
                        break;

                    case 6:
                        if (posX != lane * 15) {
                            posX -= speed;
                        } else {
                            state = 0;
                        }
                        stateSwitch = 1;
                        break;

                    case 10:
                        // Counts health from 0 down to -3 after a kill. The wait before each step
                        // is 50 * (1 - health) ms: 50 at 0, 100 at -1, 150 at -2, then 200 ms
                        // later the state becomes 11. drawDying shows frames 0 to 2 during this.
                        if (lastHitTime == 0L) {
                            lastHitTime = game.gameTime;
                        }
                        stateSwitch = 1;
                        if (game.gameTime - lastHitTime > 50 * (-health + 1)) {
                            lastHitTime = game.gameTime;
                            if (health != -3) {
                                health--;
                            } else {
                                state = 11;
                            }
                        }
                        break;
                }
            } while (stateSwitch == 0);
        }
    }

    /**
     * Catapult version. A blocked unit picks its side-step in the same tick. After a side-step ends
     * it returns to state 1 or 2, not to state 0.
     */
    public final void updateCatapult(Unit nearestUnit, Sprite laneSprites[]) {
        currentTime = game.gameTime;

        // Same timing gate as updateInfantry. Here type 3 uses intervals[3], 1800 ms between
        // steps.
        if (type != -1 && currentTime - lastMoveTime > interval) {
            lastMoveTime = game.gameTime;
            int newPosY = posY;
            int stateSwitch = 0;

            do {
                switch (state) {
                    case 0:
                        newPosY += speed;

                        if (isNear(nearestUnit)) {
                            if (!reversed) {
                                state = 1;
                            } else {
                                state = 2;
                            }
                            newPosY = posY;
                            // stateSwitch stays 0, so the side-step state runs in the same tick
                            break;
                        }

                        // The unit moves down even with health at 0 or below, unlike the infantry
                        // version.
                        stateSwitch = 1;
                        posY = newPosY;
                        if (posY >= GameConstants.footerY - height) {
                            laneSprites[lane].remove(this);
                            game.hits--;
                            game.checkGameOver();
                            if (game.currentSlot.tickLife()) {
                                midlet.gameScreen.state = 5;
                                if (!game.switchSlot()) {
                                    midlet.state = 26;
                                }
                            }
                            game.removeItem(this);
                        }
                        updateNearestUnit();
                        break;

                    case 1:
                        if (!tryMove(lane - 1, lane, laneSprites, posX)) {
                            state = 2;
                            reversed = true;
                        } else {
                            state = 6;
                        }
                        stateSwitch = 1;
                        break;

                    case 2:
                        if (!tryMove(lane + 1, lane, laneSprites, posX)) {
                            // Two failed side-steps leave the catapult trying left again on the
                            // next tick, rather than advancing.
                            state = 1;
                            reversed = false;
                        } else {
                            state = 5;
                        }
                        stateSwitch = 1;
                        break;

                    case 3:
                        stateSwitch = 1;
                        state = 1;
                        break;

                    case 5:
                        if (posX != lane * 15) {
                            // A finished slide right goes to state 1, and a finished slide left
                            // goes to state 2. So a catapult that keeps finding free lanes moves
                            // on sideways again.
                            posX += speed;
                        } else {
                            state = 1;
                        }
                        stateSwitch = 1;
                        break;

                    case 6:
                        if (posX != lane * 15) {
                            posX -= speed;
                        } else {
                            state = 2;
                        }
                        stateSwitch = 1;
                        break;

                    case 7:
                        // States 7, 8 and 9 are the three shot frames. Each one lasts over 100 ms,
                        // measured from stateTime, which is set as each frame begins. State 9 then
                        // restores the state saved by spawnBomb.
                        if (stateTime == 0L) {
                            lastShotTime = game.gameTime;
                        }
                        stateSwitch = 1;
                        if (game.gameTime - stateTime > 100L) {
                            state = 8;
                            stateTime = game.gameTime;
                        }
                        break;

                    case 8:
                        if (stateTime == 0L) {
                            lastShotTime = game.gameTime;
                        }
                        stateSwitch = 1;
                        if (game.gameTime - stateTime > 100L) {
                            state = 9;
                            stateTime = game.gameTime;
                        }
                        break;

                    case 9:
                        if (stateTime == 0L) {
                            lastShotTime = game.gameTime;
                        }
                        stateSwitch = 1;
                        if (game.gameTime - stateTime > 100L) {
                            state = savedState;
                            stateTime = game.gameTime;
                        }
                        break;

                    case 10:
                        // Same countdown from 0 to -3 as updateInfantry. Here the wait is measured
                        // from lastHitTime and is not refreshed inside this case.
                        stateSwitch = 1;
                        if (game.gameTime - lastHitTime > 50 * (-health + 1)) {
                            if (health != -3) {
                                health--;
                            } else {
                                state = 11;
                            }
                        }
                        break;
                }
            } while (stateSwitch == 0);
        }
    }

    /**
     * Archer version. A blocked unit side-steps in the same tick, and a finished side-step returns
     * to advancing in state 0.
     */
    public final void updateArcher(Unit nearestUnit, Sprite laneSprites[]) {
        currentTime = game.gameTime;

        if (type != -1 && currentTime - lastMoveTime > interval) {
            lastMoveTime = game.gameTime;
            int newPosY = posY;
            int stateSwitch = 0;

            do {
                switch (state) {
                    case 0:
                        newPosY += speed;

                        if (isNear(nearestUnit)) {
                            if (!reversed) {
                                state = 1;
                            } else {
                                state = 2;
                            }
                            newPosY = posY;
                            // stateSwitch stays 0, so the side-step state runs in the same tick
                            break;
                        }

                        stateSwitch = 1;
                        // As in the catapult version, a unit that is not blocked moves down
                        // whatever its health.
                        posY = newPosY;
                        if (posY >= GameConstants.footerY - height) {
                            laneSprites[lane].remove(this);
                            game.hits--;
                            game.checkGameOver();
                            if (game.currentSlot.tickLife()) {
                                midlet.gameScreen.state = 5;
                                if (!game.switchSlot()) {
                                    midlet.state = 26;
                                }
                            }
                            game.removeItem(this);
                        }
                        updateNearestUnit();
                        break;

                    case 1:
                        if (!tryMove(lane - 1, lane, laneSprites, posX)) {
                            state = 2;
                            reversed = true;
                        } else {
                            state = 6;
                        }
                        stateSwitch = 1;
                        break;

                    case 2:
                        if (!tryMove(lane + 1, lane, laneSprites, posX)) {
                            state = 0;
                            reversed = false;
                        } else {
                            state = 5;
                        }
                        stateSwitch = 1;
                        break;

                    case 3:
                        stateSwitch = 1;
                        state = 0;
                        break;

                    case 5:
                        if (posX != lane * 15) {
                            posX += speed;
                        } else {
                            state = 0;
                        }
                        stateSwitch = 1;
                        break;

                    case 6:
                        if (posX != lane * 15) {
                            posX -= speed;
                        } else {
                            state = 0;
                        }
                        stateSwitch = 1;
                        break;

                    case 7:
                        // stateTime is set back to 0 at each frame change. So once the game clock
                        // passes 100 ms, each shot frame advances on the next accepted tick. Each
                        // frame also moves lastShotTime to now, so the next 8000 ms shot wait
                        // counts from the last frame.
                        if (stateTime == 0L) {
                            lastShotTime = game.gameTime;
                        }
                        stateSwitch = 1;
                        if (game.gameTime - stateTime > 100L) {
                            state = 8;
                            stateTime = 0L;
                        }
                        break;

                    case 8:
                        if (stateTime == 0L) {
                            lastShotTime = game.gameTime;
                        }
                        stateSwitch = 1;
                        if (game.gameTime - stateTime > 100L) {
                            state = 9;
                            stateTime = 0L;
                        }
                        break;

                    case 9:
                        if (stateTime == 0L) {
                            lastShotTime = game.gameTime;
                        }
                        stateSwitch = 1;
                        if (game.gameTime - stateTime > 100L) {
                            state = savedState;
                            stateTime = 0L;
                        }
                        break;

                    case 10:
                        if (lastHitTime == 0L) {
                            lastHitTime = game.gameTime;
                        }
                        stateSwitch = 1;
                        if (game.gameTime - lastHitTime > 50 * (-health + 1)) {
                            lastHitTime = game.gameTime;
                            if (health != -3) {
                                health--;
                            } else {
                                state = 11;
                            }
                        }
                        break;
                }
            } while (stateSwitch == 0);
        }
    }

    /**
     * Moves the unit up by speed pixels once per interval ms, never past minX. Returns false only
     * when the next step would cross that floor, and true while waiting. Example: posY 100, speed
     * 10, minX 0 goes to 90 after the interval passes.
     */
    public final boolean tryRetreat() {
        lastTime = game.gameTime;
        // The first call only starts the timer, so no step is taken until a full interval later.
        if (lastCheckTime == 0L) {
            lastCheckTime = game.gameTime;
        }

        if (lastTime - lastCheckTime > interval) {
            lastCheckTime = game.gameTime;
            if (posY - speed >= minX) {
                posY -= speed;
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Unconditional: it moves the unit down by speed and never reports failure.
     */
    public final boolean advance() {
        posY += speed;
        return true;
    }

    /**
     * One shared sprite per enemy type, indexed by type minus the level's type offset, is moved to
     * this unit and then drawn. So the position must be set immediately before drawAt. The clip
     * starts at game.progress horizontally.
     */
    public final void draw(Graphics g) {
        if (type == -2) {
            return;
        }

        if (state == 10 || state == 11) {
            drawDying(g);
            return;
        }

        midlet.enemySprites[type - Level.typeOffsets[game.levelIndex]].posX = posX;
        midlet.enemySprites[type - Level.typeOffsets[game.levelIndex]].posY = posY;

        g.setClip(game.progress, 0, Text.screenWidth, Text.screenHeight);

        midlet.enemySprites[type - Level.typeOffsets[game.levelIndex]].drawAt(g, game.gameTime);
        drawHealthBar(g);
    }

    public final void drawAnimated(Graphics g) {
        if (type == -2) {
            return;
        }

        // Shot states 7 to 9 show frames 0 to 2. Any other live state shows frame 2, and states 10
        // and 11 draw the dying sprite instead.
        if (state >= 7 && state <= 9) {
            midlet.enemySprites[type - Level.typeOffsets[game.levelIndex]].posX = posX;
            midlet.enemySprites[type - Level.typeOffsets[game.levelIndex]].posY = posY;

            g.setClip(midlet.enemySprites[type - Level.typeOffsets[game.levelIndex]].posX,
                    midlet.enemySprites[type - Level.typeOffsets[game.levelIndex]].posY, width, height);

            midlet.enemySprites[type - Level.typeOffsets[game.levelIndex]].drawFrame(g, state - 7);
            drawHealthBar(g);
        } else if (state == 10 || state == 11) {
            drawDying(g);
        } else {
            midlet.enemySprites[type - Level.typeOffsets[game.levelIndex]].posX = posX;
            midlet.enemySprites[type - Level.typeOffsets[game.levelIndex]].posY = posY;

            g.setClip(midlet.enemySprites[type - Level.typeOffsets[game.levelIndex]].posX,
                    midlet.enemySprites[type - Level.typeOffsets[game.levelIndex]].posY, width, height);

            midlet.enemySprites[type - Level.typeOffsets[game.levelIndex]].drawFrame(g, 2);
            drawHealthBar(g);
        }
    }

    /**
     * Projectile image and cache slot are both chosen by type - 8, so type must be 8 to 12. The
     * clip is limited to the projectile's own box.
     */
    public final void drawWeapon(Graphics g) {
        g.setClip(posX, posY, width, height);
        g.drawImage(midlet.getImage(weaponImages[type - 8], (byte)(type - 8)).image, posX, posY, 0);
    }

    public final void drawWeaponSprite(Graphics g) {
        g.setClip(posX, posY, width, height);
        g.drawImage(midlet.getImage(weaponImages[type - 8], (byte)(type - 8)).image, posX, posY, 0);
    }

    /**
     * Types 1 and 3 draw animated frames, and other types below 8 draw the static sprite (type -2
     * draws nothing). Types 8 to 11 and type 12 and up draw projectile images. Type -1 matches no
     * branch and draws nothing.
     */
    public final void render(Graphics g) {
        if (type < 8 && type != -1) {
            if (type == 1 || type == 3) {
                drawAnimated(g);
                return;
            }
            draw(g);
        } else if (type >= 8 && type < 12) {
            drawWeapon(g);
        } else if (type >= 11) {
            drawWeaponSprite(g);
        }
    }

    /**
     * Health is floored at 0, so the dying countdown in state 10 always starts from 0. Example:
     * health 5 with damage 2 leaves 3 and returns false. Damage 6 gives 0 and returns true.
     */
    public final boolean takeDamage(byte amount) {
        health -= amount;
        if (health <= 0) {
            health = 0;
            return true;
        }
        return false;
    }

    public final void drawHealthBar(Graphics g) {
        // A 9-pixel bar centred on the unit. For width 22, (9 - 22) / 2 truncates to -6, so the
        // bar starts at posX + 6. The red fill is proportional: health 3 of 5 gives 9 * 3 / 5 = 5
        // pixels.
        int barX = posX - (9 - width) / 2;
        int barWidth = 9 * health / healths[type];
        int barY = posY;
        // Type 3 draws its bar 6 pixels lower than the other types.
        if (type == 3) {
            barY += 6;
        }

        g.setClip(barX, barY - 2 - 2, width + 1, 3);
        g.setColor(0);
        g.drawRect(barX, barY - 2 - 2, 9, 2);
        g.setColor(0xff0000);
        g.drawLine(barX + 1, barY - 2 - 2 + 1, barX + barWidth - 1, barY - 2 - 2 + 1);
    }

    public final void drawDying(Graphics g) {
        // Draws frame -health, so health 0, -1 and -2 give frames 0, 1 and 2. At -3, and for types
        // outside 0 to 4, nothing is drawn.
        if (health > -3 && health <= 0 && type >= 0 && type <= 4) {
            midlet.enemyDyingSprites[type - Level.typeOffsets[game.levelIndex]].posX = posX;
            midlet.enemyDyingSprites[type - Level.typeOffsets[game.levelIndex]].posY = posY;

            g.setClip(game.progress, 0, Text.screenWidth, Text.screenHeight);
            midlet.enemyDyingSprites[type - Level.typeOffsets[game.levelIndex]].drawFrame(g, -health);
        }
    }

    /**
     * Slot 0 keeps the furthest-advanced unit in lanes left of the screen. Slot 1 keeps the one in
     * lanes right of it, beyond stage + visibleLanes. A unit further down replaces the stored one.
     */
    private void updateNearestUnit() {
        // Units in lanes from stage to stage + visibleLanes are never recorded.
        if (lane < game.stage) {
            if (game.activeItems[0] == null || posY > game.activeItems[0].posY) {
                game.activeItems[0] = this;
                return;
            }
        } else if (lane > game.stage + GameConstants.visibleLanes) {
            if (game.activeItems[1] == null || posY > game.activeItems[1].posY) {
                game.activeItems[1] = this;
            }
        }
    }

    /**
     * Fires every 8000 ms plus a random extra delay drawn from RandomUtil.nextRandom(5000), which is
     * re-drawn after each shot. The arrow starts at the unit's centre, in the lane under that
     * centre. For example, posX 30 and width 22 give (30 + 11) / 15 = lane 2.
     */
    private void spawnArrow() {
        // Units in states 10 or 11 never fire.
        if (state < 10) {
            time = game.gameTime;
            if (time - lastShotTime > 8000L + nextDelay) {
                lastShotTime = game.gameTime;
                nextDelay = RandomUtil.nextRandom(5000);

                byte targetLane = (byte)((posX + width / 2) / 15);

                Unit projectile = new Unit((byte)11, game);
                projectile.setPosition(posX + width / 2, posY + height / 2);
                game.units[targetLane].insertAfter(projectile, null);

                // The current state is stored so the last shot frame can return the unit to it.
                savedState = state;
                state = 7;
            }
        }
    }

    /**
     * Same timer and launch point as spawnArrow, but it creates a type 12 projectile. The lane is
     * clamped to the level's last lane. Example: with 6 lanes, a centre x of 100 gives 100 / 15 =
     * 6, which becomes lane 5.
     */
    private void spawnBomb() {
        if (state < 10) {
            time = game.gameTime;
            if (time - lastShotTime > 8000L + nextDelay) {
                lastShotTime = game.gameTime;
                nextDelay = RandomUtil.nextRandom(5000);

                byte targetLane = (byte)((posX + width / 2) / 15);

                Unit projectile = new Unit((byte)12, game);
                projectile.setPosition(posX + width / 2, posY + height / 2);

                if (targetLane >= Level.unitCounts[game.levelIndex]) {
                    targetLane = (byte)(Level.unitCounts[game.levelIndex] - 1);
                }

                game.units[targetLane].insertAfter(projectile, null);
                savedState = state;
                state = 7;
            }
        }
    }

    /**
     * Projectile size tables are indexed by type - 8. The unit tables from healths to movable
     * (except offsets) cover types 0 to 7.
     */
    public static final int[] projectileHeights = { 14, 11, 22, 14, 12 };
    public static final int[] projectileWidths = { 5, 5, 5, 5, 12 };
    /**
     * Each value is the starting health and also the full-bar value in drawHealthBar, so none can
     * be 0.
     */
    public static final byte[] healths = { 1, 1, 2, 5, 1, 2, 5, 1 };
    public static final int[] unitWidths = { 22, 22, 30, 30, 22, 30, 30, 22 };
    public static final int[] unitHeights = { 25, 25, 30, 30, 20, 30, 30, 20 };
    /**
     * Indexed by the current slot's index to give the posY floor that tryRetreat stops at.
     */
    public static final int[] offsets = { 0, Text.screenHeight / 2, 0 };
    public static final boolean[] movable = { true, false, true, false, true, true, true, true };
    public static final String[] enemyImages = { "enemigo_griego.png", "enemigo_griego_arquero.png", "enemigo_persa_caballero.png", "enemigo_persa_catapulta.png", "enemigo_griego.png" };
    public static final String[] heroImages = { "personaje_alejandro.png", "personaje_hefestion.png", "personaje_clito.png" };
    public static final String[] weaponImages = { "arma_flecha.png", "arma_daga.png", "arma_lanza.png", "arma_flecha_enemiga.png", "arma_bola_catapulta.png" };
    /**
     * Indexed directly by type, so there are entries for 0 to 12. intervals has entries for types
     * 0 to 11, and initProjectile reads it at the projectile type.
     */
    public static final byte[] speeds = { 1, 1, 1, 1, 1, 1, 1, 1, 10, 5, 7, 7, 3 };
    public static final long[] intervals = { 90L, 600L, 60L, 1800L, 20L, 30L, 1000L, 50L, 30L, 30L, 30L, 30L };

    public int posX;
    public int posY;
    /**
     * Holds the posY floor that tryRetreat will not step past.
     */
    private int minX;
    public int width;
    public int height;
    /**
     * 0 advances, 1 and 2 try left and right, 5 and 6 slide sideways, 7 to 9 are shot frames, 10
     * counts health down after a kill and 11 follows it.
     */
    public byte state;
    public byte speed = 1;
    /**
     * Goes below 0, down to -3, during the state 10 countdown.
     */
    public byte health;
    /**
     * Neighbours in the lane list. unlink and the Sprite list methods rewrite them.
     */
    public Unit prev;
    public Unit next;
    /**
     * Index of this unit's list in game.units. lane * 15 is the x a side-step slides to.
     */
    public int lane;
    public byte type;
    public boolean mobile;
    private long lastMoveTime = 0L;
    private long lastCheckTime;
    public long lastHitTime = 0L;
    public long lastTime;
    public long currentTime;
    public long interval;
    /**
     * Set after a failed left step, so the next block tries right first.
     */
    public boolean reversed = false;
    public byte savedState;
    public long lastShotTime;
    public long time;
    public long stateTime = 0L;
    /**
     * Random extra wait added to the 8000 ms between shots, drawn again after each shot.
     */
    public long nextDelay;
    private AlexanderMIDlet midlet;
    private GameState game;
}
