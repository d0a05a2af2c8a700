/*
 * Maps int keys to objects using two parallel arrays sorted by key and searched with binary
 * search. Removal is lazy: a slot holding DELETED counts as absent. gc compacts the live entries
 * and clears the garbage flag, and size, valueAt and toString run it first whenever the flag is
 * set. put appends when the key exceeds the current last key and otherwise defers to insert, which
 * replaces a value, reuses a deleted slot or shifts entries right.
 */
package com.welvono.app;

public final class SparseObjectArray<E> implements Cloneable {
    /**
     * This sentinel is compared by identity, so no stored value can be mistaken for it.
     */
    public static final Object DELETED = new Object();
    public boolean garbage = false;
    public int[] keys;
    public int size;
    public Object[] values;

    public SparseObjectArray() {
        // Worked example: 40 is rounded up to the first value of the form 2^n minus 12, which is
        // 52 at n = 6. Dividing by 4 then gives 13 initial slots.
        int initialSize = 40;
        int n = 4;
        while (true) {
            if (n >= 32) {
                break;
            }
            int ss = (1 << n) - 12;
            if (initialSize <= ss) {
                initialSize = ss;
                break;
            }
            n++;
        }
        int initialSize2 = initialSize / 4;
        keys = new int[initialSize2];
        values = new Object[initialSize2];
    }

    public final void put(int key, E value) {
        // A key that is not above the last key needs a sorted insert. A larger key can simply be
        // appended; for example, keys 3 and 7 followed by 9 just append 9.
        if (size != 0 && key <= keys[size - 1]) {
            insert(key, value);
            return;
        }
        // Compacting first may free enough room to avoid growing the arrays.
        if (garbage && size >= keys.length) {
            gc();
        }
        int pos = size;
        if (pos >= keys.length) {
            // Worked example: at size 13 this gives (13+1)*4 = 56, which rounds up to 116 (2^7
            // minus 12), giving 29 slots.
            int n = (pos + 1) * 4;
            int n2 = 4;
            while (true) {
                if (n2 >= 32) {
                    break;
                }
                int ss = (1 << n2) - 12;
                if (n <= ss) {
                    n = ss;
                    break;
                }
                n2++;
            }
            int n3 = n / 4;
            int[] nkeys = new int[n3];
            Object[] nvalues = new Object[n3];
            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);
            keys = nkeys;
            values = nvalues;
        }
        keys[pos] = key;
        values[pos] = value;
        size = pos + 1;
    }

    @Override
    public final SparseObjectArray<E> clone() {
        try {
            // The arrays are copied so that later changes to the clone leave this map's arrays
            // untouched, while the stored values themselves are shared.
            SparseObjectArray<E> clone = (SparseObjectArray) super.clone();
            clone.keys = keys.clone();
            clone.values = values.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
    }

    public final void gc() {
        int n = size;
        int key = 0;
        int[] keys2 = keys;
        Object[] values2 = values;
        int key2 = 0;
        // key2 scans every slot while key marks the next write position. For example, values A,
        // DELETED, B become A, B with size 2, and vacated slots are nulled.
        while (key2 < n) {
            Object val = values2[key2];
            if (val != DELETED) {
                if (key2 != key) {
                    keys2[key] = keys2[key2];
                    values2[key] = val;
                    values2[key2] = null;
                }
                key++;
            }
            key2++;
        }
        garbage = false;
        size = key;
    }

    /**
     * A missing key and a deleted slot both return the fallback. No compaction runs here.
     */
    public final Object get(int key, Integer valueIfKeyNotFound) {
        int i = java.util.Arrays.binarySearch(keys, 0, size, key);
        return (i < 0 || values[i] == DELETED) ? valueIfKeyNotFound : values[i];
    }

    public final void insert(int key, E value) {
        int i = java.util.Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        int i2 = ~i;
        // A deleted slot at the insertion point is reused without shifting. Order stays valid
        // because the new key falls between that slot's neighbours.
        if (i2 < size && values[i2] == DELETED) {
            keys[i2] = key;
            values[i2] = value;
            return;
        }
        if (garbage && size >= keys.length) {
            gc();
            // Compaction moves indices, so the insertion point has to be searched again.
            i2 = ~java.util.Arrays.binarySearch(keys, 0, size, key);
        }
        int n = size;
        if (n >= keys.length) {
            int n2 = (n + 1) * 4;
            int n3 = 4;
            while (true) {
                if (n3 >= 32) {
                    break;
                }
                int ss = (1 << n3) - 12;
                if (n2 <= ss) {
                    n2 = ss;
                    break;
                }
                n3++;
            }
            int n4 = n2 / 4;
            int[] nkeys = new int[n4];
            Object[] nvalues = new Object[n4];
            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);
            keys = nkeys;
            values = nvalues;
        }
        // The tail is shifted one place to the right to open slot i2.
        if (size - i2 != 0) {
            System.arraycopy(keys, i2, keys, i2 + 1, size - i2);
            System.arraycopy(values, i2, values, i2 + 1, size - i2);
        }
        keys[i2] = key;
        values[i2] = value;
        size++;
    }

    public final int size() {
        if (garbage) {
            gc();
        }
        return size;
    }

    public final E valueAt(int index) {
        if (garbage) {
            gc();
        }
        return (E) values[index];
    }

    @Override
    public final String toString() {
        // size() compacts first, so the loop below sees only live entries.
        if (size() <= 0) {
            return "{}";
        }
        // The builder is pre-sized at about 28 characters per entry.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            if (garbage) {
                gc();
            }
            buffer.append(keys[i]);
            buffer.append('=');
            Object value = valueAt(i);
            // A map that contains itself is printed as text to avoid endless recursion.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
