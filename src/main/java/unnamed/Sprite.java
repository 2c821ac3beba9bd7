/*
 * Keeps one lane's units in a doubly linked list and runs them each frame. tryInsert places a unit
 * after the last one, counted from the tail, that it is not near. updateAll walks from tail to
 * head, choosing removal, attack, movement or the unit's own update by state and type. The search
 * methods and next all move the shared cursor field.
 */
package unnamed;

public final class Sprite
{

    public Sprite(int laneIndex, GameState gameState)
    {
        head = null;
        tail = null;
        cursor = null;
        layer = 0;
        layer = laneIndex;
        owner = gameState;
    }

    /**
     * The findFirstMatch call only moves cursor. The answer comes from whether the unit overlaps
     * the last non-near unit.
     */
    public final boolean isFree(Unit unitOnLane)
    {
        if(size == 0)
            return true;
        findFirstMatch(unitOnLane);
        if(!unitOnLane.overlaps(findFirstNonMatch(unitOnLane)))
            return true;
        return false;
    }

    public final boolean tryInsert(Unit newUnit)
    {
        if(size == 0)
        {
            insertAfter(newUnit, null);
            return true;
        }
        Unit cutPoint = findFirstNonMatch(newUnit);
        if(!newUnit.overlaps(cutPoint))
        {
            insertAfter(newUnit, cutPoint);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * A null target inserts at the head. Tail then stays put, because in a non-empty list tail is
     * never null.
     */
    public final void insertAfter(Unit incomingUnit, Unit targetNode)
    {
        if(size == 0)
        {
            head = incomingUnit;
            tail = incomingUnit;
            incomingUnit.next = null;
            incomingUnit.prev = null;
        } else
        {
            if(tail == targetNode)
                tail = incomingUnit;
            if(targetNode == null)
            {
                incomingUnit.next = head;
                head = incomingUnit;
            } else
            {
                incomingUnit.next = targetNode.next;
                targetNode.next = incomingUnit;
            }
            incomingUnit.prev = targetNode;
            if(incomingUnit.next != null)
                incomingUnit.next.prev = incomingUnit;
        }
        incomingUnit.lane = layer;
        size++;
    }

    private Unit findFirstMatch(Unit probeUnit)
    {
        for(cursor = tail; cursor != null && !probeUnit.isNear(cursor); cursor = cursor.prev);
        return cursor;
    }

    private Unit findFirstNonMatch(Unit probeUnit)
    {
        for(cursor = tail; cursor != null && probeUnit.isNear(cursor); cursor = cursor.prev);
        return cursor;
    }

    public final void updateAll(Sprite sprites[])
    {
        for(cursor = tail; cursor != null;)
        {
            // The previous unit is saved first, because removal, update and the search helpers can
            // move cursor. Restoring from nextRef keeps the walk going.
            Unit nextRef = cursor.prev;
            if(cursor.state == 11)
            {
                remove(cursor);
                owner.hits--;
                owner.removeItem(cursor);
                owner.addScore();
                owner.checkGameOver();
            } else
            if(cursor.type >= 8 && cursor.type < 11)
            {
                if(!cursor.tryRetreat())
                    remove(cursor);
                else
                if(!cursor.attackIfHit(cursor.next, sprites, (byte)layer, 0) && (layer - 1 < 0 || !cursor.attackIfHit(sprites[layer - 1].tail, sprites, (byte)layer, -1)) && layer + 1 < sprites.length)
                    cursor.attackIfHit(sprites[layer + 1].tail, sprites, (byte)layer, 1);
            } else
            if(cursor.type >= 11)
            {
                cursor.advance();
                if(cursor.reachedGate())
                {
                    if(owner.currentSlot.tickLife() && !owner.switchSlot())
                        owner.checkGameOver();
                    remove(cursor);
                } else
                if(cursor.posY > Text.screenHeight)
                    remove(cursor);
            } else
            {
                cursor.update(nextRef, sprites);
            }
            cursor = nextRef;
        }

    }

    /**
     * Neighbours are relinked, but the removed unit keeps its own prev and next.
     */
    public final void remove(Unit unitInLane)
    {
        if(size == 0)
            return;
        if(unitInLane.prev != null)
            unitInLane.prev.next = unitInLane.next;

        if(unitInLane.next != null)
            unitInLane.next.prev = unitInLane.prev;
        if(unitInLane == head)
            head = unitInLane.next;
        if(unitInLane == tail)
            tail = unitInLane.prev;
        size--;
    }

    public final void resetCursor()
    {
        cursor = tail;
    }

    /**
     * At the head the cursor stays put rather than becoming null. With units A then B and the
     * cursor on B, calls return B, A, A, and so on, so callers need size or their own check to
     * stop.
     */
    public final Unit next()
    {
        Unit unitInLane = cursor;
        if(cursor == null)
            return null;
        if(cursor.prev != null)
            cursor = cursor.prev;
        return unitInLane;
    }

    public Unit head;
    public Unit tail;
    public Unit cursor;
    public int layer;
    public int size;
    public GameState owner;
}
