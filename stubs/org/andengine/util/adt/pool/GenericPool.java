// Stand-in for the AndEngine engine: a pool handing out recycled items, or new ones from onAllocatePoolItem.
package org.andengine.util.adt.pool;

import java.util.ArrayList;

public abstract class GenericPool<T> {
    private final ArrayList<T> mAvailableItems = new ArrayList<T>();

    protected abstract T onAllocatePoolItem();

    /** The most recently recycled item, or a new one when none is waiting. */
    public synchronized T obtainPoolItem() {
        final int count = this.mAvailableItems.size();
        return count > 0 ? this.mAvailableItems.remove(count - 1) : this.onAllocatePoolItem();
    }

    /** Keeps the item for a later obtainPoolItem; an item already waiting is not kept twice. */
    public synchronized void recyclePoolItem(final T pItem) {
        if (pItem == null) {
            throw new IllegalArgumentException("Cannot recycle null item!");
        }
        for (final T item : this.mAvailableItems) {
            if (item == pItem) {
                return;
            }
        }
        this.mAvailableItems.add(pItem);
    }
}
