/*
 * Maps long keys to values in two parallel arrays kept sorted by key and searched by binary
 * search. Removal only marks a slot with the DELETED sentinel and sets mGarbage. compact()
 * squeezes marked slots out lazily before index-based reads, size queries and growth, so positions
 * seen through keyAt and valueAt always skip deleted entries. put appends directly when the key
 * exceeds the last key; otherwise insert finds the position and shifts the tail.
 */
package alrotec.droste.effect.photoeditor.Utils;

import androidx.annotation.Nullable;

public class LongSparseArray<E> implements Cloneable {
    /**
     * Compared by identity. Because it is distinct from null, null can be stored as an ordinary
     * value.
     */
    private static final Object DELETED = new Object();
    /**
     * True while at least one slot holds DELETED. mSize then still counts those slots.
     */
    private boolean mGarbage = false;
    private long[] mKeys;
    private int mSize;
    private Object[] mValues;

    public LongSparseArray() {
        this(10);
    }

    /**
     * A nonzero capacity is rounded through idealArraySize. Zero uses the shared empty arrays,
     * which the first insertion replaces by growing.
     */
    public LongSparseArray(int initialCapacity) {
        if (initialCapacity == 0) {
            this.mKeys = ArrayHelpers.EMPTY_LONGS;
            this.mValues = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayHelpers.idealArraySize(initialCapacity);
            this.mKeys = new long[initialCapacity];
            this.mValues = new Object[initialCapacity];
        }
    }

    @Override
    public LongSparseArray<E> clone() {
        try {
            LongSparseArray<E> clone = (LongSparseArray) super.clone();
            clone.mKeys = this.mKeys.clone();
            clone.mValues = this.mValues.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Nullable
    public E get(long key) {
        return get(key, null);
    }

    public E get(long key, E valueIfKeyNotFound) {
        // No compaction happens here. Deleted slots keep their keys, so the search over mSize
        // still sees a sorted array, and a hit on DELETED counts as absent.
        int i = ArrayHelpers.binarySearch(this.mKeys, this.mSize, key);
        if (i < 0 || this.mValues[i] == DELETED) {
            return valueIfKeyNotFound;
        }
        return (E) this.mValues[i];
    }

    @Deprecated
    public void delete(long key) {
        removeKey(key);
    }

    public void removeKey(long key) {
        // Only marks the slot; the key stays in place to keep the order. An absent key does
        // nothing.
        int i = ArrayHelpers.binarySearch(this.mKeys, this.mSize, key);
        if (i >= 0 && this.mValues[i] != DELETED) {
            this.mValues[i] = DELETED;
            this.mGarbage = true;
        }
    }

    public void removeAt(int index) {
        // Takes a raw slot index without compacting first.
        if (this.mValues[index] != DELETED) {
            this.mValues[index] = DELETED;
            this.mGarbage = true;
        }
    }

    @Nullable
    public E replace(long key, E value) {
        int index = indexOfKey(key);
        if (index < 0) {
            return null;
        }
        Object oldValue = this.mValues[index];
        this.mValues[index] = value;
        return (E) oldValue;
    }

    public boolean remove(long key, Object value) {
        int index = indexOfKey(key);
        if (index < 0) {
            return false;
        }
        E storedValue = valueAt(index);
        // Matches by identity or equals. A null argument therefore matches only a stored null.
        if (value != storedValue) {
            if (value == null || !value.equals(storedValue)) {
                return false;
            }
        }
        removeAt(index);
        return true;
    }

    public boolean replaceIfEquals(long key, E oldValue, E newValue) {
        int index = indexOfKey(key);
        if (index >= 0 && (this.mValues[index] == oldValue || (oldValue != null && oldValue.equals(this.mValues[index])))) {
            this.mValues[index] = newValue;
            return true;
        }
        return false;
    }

    @Nullable
    public E putIfAbsent(long key, E value) {
        E mapValue = get(key);
        if (mapValue == null) {
            insert(key, value);
        }
        return mapValue;
    }

    /**
     * Values are nulled to release references. Stale keys stay behind unused because mSize drops
     * to 0, and the capacity is kept.
     */
    public void clear() {
        int n = this.mSize;
        Object[] values = this.mValues;
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }
        this.mSize = 0;
        this.mGarbage = false;
    }

    public void put(long key, E value) {
        // Fast path: with keys [1, 5], put(9) appends without a search, while put(3) goes through
        // insert.
        if (this.mSize != 0) {
            if (key <= this.mKeys[this.mSize - 1]) {
                insert(key, value);
                return;
            }
        }
        // Compacting when the arrays are full may free enough room to avoid growing them.
        if (this.mGarbage && this.mSize >= this.mKeys.length) {
            compact();
        }
        if (this.mSize >= this.mKeys.length) {
            int newSize = ArrayHelpers.idealArraySize(this.mSize + 1);
            long[] nkeys = new long[newSize];
            Object[] nvalues = new Object[newSize];
            System.arraycopy(this.mKeys, 0, nkeys, 0, this.mKeys.length);
            System.arraycopy(this.mValues, 0, nvalues, 0, this.mValues.length);
            this.mKeys = nkeys;
            this.mValues = nvalues;
        }
        this.mKeys[this.mSize] = key;
        this.mValues[this.mSize] = value;
        this.mSize++;
    }

    public void putAll(@NonNullAnnotation LongSparseArray<? extends E> other) {
        // Uses insert for every entry, because the other map's keys can interleave with this
        // one's. other.size() compacts the other map first.
        int size = other.size();
        for (int i = 0; i < size; i++) {
            insert(other.keyAt(i), other.valueAt(i));
        }
    }

    public int size() {
        // Compacting here makes the count exclude deleted slots.
        if (this.mGarbage) {
            compact();
        }
        return this.mSize;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public long keyAt(int index) {
        if (this.mGarbage) {
            compact();
        }
        return this.mKeys[index];
    }

    public E valueAt(int index) {
        if (this.mGarbage) {
            compact();
        }
        return (E) this.mValues[index];
    }

    public void setValueAt(int index, E value) {
        if (this.mGarbage) {
            compact();
        }
        this.mValues[index] = value;
    }

    public int indexOfKey(long key) {
        if (this.mGarbage) {
            compact();
        }
        // A missing key gives a negative result, which insert turns into the insertion point with
        // ~.
        return ArrayHelpers.binarySearch(this.mKeys, this.mSize, key);
    }

    /**
     * Compares by identity, not equals, and returns the first match or -1.
     */
    public int indexOfValue(E value) {
        if (this.mGarbage) {
            compact();
        }
        for (int i = 0; i < this.mSize; i++) {
            if (this.mValues[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsKey(long key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(E value) {
        return indexOfValue(value) >= 0;
    }

    public void insert(long key, E value) {
        // An existing key is overwritten in place. A deleted slot at the insertion point is reused
        // without shifting. For example, with keys [2, 5 (deleted), 8], insert(4) lands at slot 1
        // and the keys stay sorted because 2 < 4 < 8.
        int i = ArrayHelpers.binarySearch(this.mKeys, this.mSize, key);
        if (i >= 0) {
            this.mValues[i] = value;
            return;
        }
        i = ~i;
        if (i < this.mSize && this.mValues[i] == DELETED) {
            this.mKeys[i] = key;
            this.mValues[i] = value;
            return;
        }
        // Compaction moves entries, so the insertion point is searched again.
        if (this.mGarbage && this.mSize >= this.mKeys.length) {
            compact();
            i = ~ArrayHelpers.binarySearch(this.mKeys, this.mSize, key);
        }
        if (this.mSize >= this.mKeys.length) {
            int n = ArrayHelpers.idealArraySize(this.mSize + 1);
            long[] nkeys = new long[n];
            Object[] nvalues = new Object[n];
            System.arraycopy(this.mKeys, 0, nkeys, 0, this.mKeys.length);
            System.arraycopy(this.mValues, 0, nvalues, 0, this.mValues.length);
            this.mKeys = nkeys;
            this.mValues = nvalues;
        }
        // Shifts the tail right by one to open slot i.
        if (this.mSize - i != 0) {
            System.arraycopy(this.mKeys, i, this.mKeys, i + 1, this.mSize - i);
            System.arraycopy(this.mValues, i, this.mValues, i + 1, this.mSize - i);
        }
        this.mKeys[i] = key;
        this.mValues[i] = value;
        this.mSize++;
    }

    /**
     * A stable pass that preserves key order. Vacated value slots are nulled so they release their
     * references.
     */
    private void compact() {
        int size = this.mSize;
        long[] keys = this.mKeys;
        Object[] values = this.mValues;
        int j = 0;
        for (int i = 0; i < size; i++) {
            Object val = values[i];
            if (val != DELETED) {
                if (i != j) {
                    keys[j] = keys[i];
                    values[j] = val;
                    values[i] = null;
                }
                j++;
            }
        }
        this.mGarbage = false;
        this.mSize = j;
    }

    @Override
    public String toString() {
        // size() compacts first, so the loop can walk mSize directly. 28 characters per entry is
        // only the initial buffer estimate.
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(this.mSize * 28);
        buffer.append('{');
        for (int i = 0; i < this.mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(keyAt(i));
            buffer.append('=');
            E value = valueAt(i);
            // A map stored inside itself prints as "(this Map)" instead of recursing without end.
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
