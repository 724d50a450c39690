/*
 * Keeps distinct non-null objects in an open-addressed table with linear probing: add and remove
 * mask a spread hash to a home slot, then step forward until an equal element or an empty slot.
 * The length stays a power of two, and the table doubles once size reaches threshold. Removal
 * shifts later entries back, so an empty slot always ends a probe chain.
 */
package app.util.hash;

public final class ObjectHashSet {
    final float loadFactor;
    Object[] table;
    int mask;
    int size;
    int threshold;

    public ObjectHashSet() {
        this(16, 0.75f);
    }

    public ObjectHashSet(int expectedSize, float loadFactor) {
        this.loadFactor = loadFactor;
        int cap = CapacityUtil.tableSizeFor(expectedSize);
        mask = cap - 1;
        threshold = (int) (cap * loadFactor);
        table = new Object[cap];
    }

    // Multiplies by the golden-ratio constant to spread the hash bits.
    static int hash(int h) {
        h *= 0x9E3779B9;
        return h ^ (h >>> 16);
    }

    public boolean add(Object e) {
        Object[] tab = table;
        int m = mask, i = hash(e.hashCode()) & m;
        Object item = tab[i];
        if (item == null) {
        } else if (item.equals(e)) {
            return false;
        } else {
            for (; ; ) {
                i = (i + 1) & m;
                item = tab[i];
                if (item == null)
                    break;
                if (item.equals(e))
                    return false;
            }
        }
        tab[i] = e;
        // At the default capacity 16 and load factor 0.75 the threshold is 12, so the twelfth add
        // doubles the table to 32 with threshold 24.
        if (++size >= threshold)
            resize();
        return true;
    }

    public Object[] getTable() {
        return table;
    }

    /**
     * Walks the old table from the end, skipping nulls, until size entries have moved, re-probing
     * each under the new mask without equality checks.
     */
    void resize() {
        Object[] tab = table;
        int pos = tab.length;
        int newCap = tab.length << 1;
        int newMask = newCap - 1;

        Object[] dst = new Object[newCap];
        for (int j = size; j-- != 0; ) {
            while (tab[--pos] == null) ;
            int h;
            if (dst[h = hash(tab[pos].hashCode()) & newMask] != null)
                while (dst[h = (h + 1) & newMask] != null) ;
            dst[h] = tab[pos];
        }
        mask = newMask;
        threshold = (int) (newCap * loadFactor);
        table = dst;
    }

    public boolean remove(Object e) {
        Object[] tab = table;
        int m = mask, i = hash(e.hashCode()) & m;
        Object item = tab[i];
        if (item == null) {
        } else if (item.equals(e)) {
            return backwardShift(i, tab, m);
        } else {
            for (; ; ) {
                i = (i + 1) & m;
                item = tab[i];
                if (item == null)
                    break;
                if (item.equals(e))
                    return backwardShift(i, tab, m);
            }
        }
        return false;
    }

    // Moves later entries of the probe chain back into the freed slot.
    boolean backwardShift(int i, Object[] tab, int m) {
        --size;
        for (int j = i + 1; ; ++j) {
            j &= m;
            Object item = tab[j];
            if (item == null)
                break;
            int k = hash(item.hashCode()) & m;
            // Moves an entry back only if its home k is not cyclically within (i, j]; example with
            // mask 7: A at 3 (home 3), B at 4 (home 3), C at 5 (home 5); removing A moves B to 3,
            // keeps C, clears 4.
            if (i <= j ? i >= k || k > j : i >= k && k > j) {
                tab[i] = item;
                i = j;
            }
        }
        tab[i] = null;
        return true;
    }
}
