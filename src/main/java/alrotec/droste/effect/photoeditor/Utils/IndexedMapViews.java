/*
 * Supplies the entry, key and value views of a map whose entries live in numbered slots, each slot
 * holding a key in column 0 and a value in column 1. Subclasses implement the abstract slot
 * operations, and the views read and change the store only through them. Each getter builds its
 * view once and then keeps returning it. The iterators walk slots by index and assume removeAt
 * moves every later slot down one place, which is why removals step the index back.
 */
package alrotec.droste.effect.photoeditor.Utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class IndexedMapViews<K, V> {
    /**
     * These cached views are each null until their getter first creates them.
     */
    public EntrySet entrySet;
    public KeySet keySet;
    public Values values;

    // The iterator doubles as the entry it returns, so entries are only valid until the next step.
    public final class EntryIterator implements Iterator<Map.Entry<K, V>>, Map.Entry<K, V> {
        /**
         * valid is true only between next and remove. While it is false, every entry method throws
         * IllegalStateException.
         */
        public boolean valid = false;
        /**
         * lastIndex is fixed from the size at creation, so slots added during iteration are not
         * visited. remove lowers it to match.
         */
        public int lastIndex = IndexedMapViews.this.getSize() - 1;
        /**
         * The iterator starts before slot 0. next moves it onto the slot that getKey, getValue and
         * setValue then expose.
         */
        public int index = -1;

        public EntryIterator() {
        }

        public boolean equals(Object o) {
            if (this.valid) {
                // Key and value are compared with ArrayHelpers.equal against the current slot, so
                // the result changes as the iterator moves.
                return (o instanceof Map.Entry) && ArrayHelpers.equal(((Map.Entry) o).getKey(), IndexedMapViews.this.getRaw(this.index, 0)) && ArrayHelpers.equal(((Map.Entry) o).getValue(), IndexedMapViews.this.getRaw(this.index, 1));
            } else {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
        }

        public K getKey() {
            if (this.valid) {
                return (K) IndexedMapViews.this.getRaw(this.index, 0);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        public V getValue() {
            if (this.valid) {
                return (V) IndexedMapViews.this.getRaw(this.index, 1);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        public boolean hasNext() {
            // With 3 slots, lastIndex is 2. index goes −1→0→1→2, and hasNext is false once it
            // reaches 2, giving exactly three calls to next.
            return this.index < this.lastIndex;
        }

        public int hashCode() {
            int valueHash = 0;
            if (this.valid) {
                Object key = IndexedMapViews.this.getRaw(this.index, 0);
                Object value = IndexedMapViews.this.getRaw(this.index, 1);
                int keyHash = key == null ? 0 : key.hashCode();
                if (value != null) {
                    valueHash = value.hashCode();
                }
                // This follows the Map.Entry hash rule: key hash XOR value hash, with null
                // counting as 0.
                return keyHash ^ valueHash;
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        public Map.Entry<K, V> next() {
            if (hasNext()) {
                this.index++;
                this.valid = true;
                // next returns the iterator itself, not a new entry, so a caller holding the
                // returned entry sees it change on the next call.
                return this;
            }
            throw new NoSuchElementException();
        }

        public void remove() {
            if (this.valid) {
                // removeAt shifts later slots down, so index and lastIndex both drop by one and
                // the next call lands on the slot that moved into the gap. A second remove without
                // an intervening next throws.
                IndexedMapViews.this.removeAt(this.index);
                this.index--;
                this.lastIndex--;
                this.valid = false;
                return;
            }
            throw new IllegalStateException();
        }

        public V setValue(V object) {
            if (this.valid) {
                return IndexedMapViews.this.setValueAt(this.index, object);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        public String toString() {
            return getKey() + "=" + getValue();
        }
    }

    // Iterates one column: 0 for keys, 1 for values.
    public final class ColumnIterator<T> implements Iterator<T> {
        public final int column;
        public int index;
        public boolean removable = false;
        /**
         * size is read once at creation and lowered by remove, so slots added later are not
         * visited.
         */
        public int size;

        public ColumnIterator(int column) {
            this.column = column;
            this.size = IndexedMapViews.this.getSize();
        }

        public boolean hasNext() {
            return this.index < this.size;
        }

        public T next() {
            if (hasNext()) {
                // Here index points at the next slot to read, unlike EntryIterator, where it
                // points at the current one.
                Object raw = IndexedMapViews.this.getRaw(this.index, this.column);
                this.index++;
                this.removable = true;
                return (T) raw;
            }
            throw new NoSuchElementException();
        }

        public void remove() {
            if (this.removable) {
                // Steps back to the slot just returned, which removeAt then fills with the
                // following entry for the next read. For example, after reading slot 1 of 3,
                // remove leaves index 1 and size 2.
                this.index--;
                this.size--;
                this.removable = false;
                IndexedMapViews.this.removeAt(this.index);
                return;
            }
            throw new IllegalStateException();
        }
    }

    public final class EntrySet implements Set<Map.Entry<K, V>> {
        public EntrySet() {
        }

        public boolean add(Map.Entry<K, V> entry) {
            throw new UnsupportedOperationException();
        }

        public boolean addAll(Collection<? extends Map.Entry<K, V>> collection) {
            int size = IndexedMapViews.this.getSize();
            for (Map.Entry<K, V> entry : collection) {
                IndexedMapViews.this.put(entry.getKey(), entry.getValue());
            }
            // Returns true only when the size changed, so entries that merely replace the values
            // of existing keys report false.
            return size != IndexedMapViews.this.getSize();
        }

        public void clear() {
            IndexedMapViews.this.clearMap();
        }

        public boolean contains(Object o) {
            if (o instanceof Map.Entry) {
                int indexOfKey = IndexedMapViews.this.indexOfKey(((Map.Entry) o).getKey());
                // A key match alone is not enough: the stored value must also equal the entry's
                // value. A missing key gives false.
                return indexOfKey < 0 ? false : ArrayHelpers.equal(IndexedMapViews.this.getRaw(indexOfKey, 1), ((Map.Entry) o).getValue());
            } else {
                return false;
            }
        }

        public boolean containsAll(Collection<?> collection) {
            for (Object item : collection) {
                if (!contains(item)) {
                    return false;
                }
            }
            return true;
        }

        public boolean equals(Object object) {
            return IndexedMapViews.setEquals(this, object);
        }

        public int hashCode() {
            // Sums key XOR value over all slots, the same entry-hash sum java.util.Map specifies,
            // so this set agrees with an equal map's entry set.
            int index = IndexedMapViews.this.getSize() - 1;
            int hash = 0;
            while (index >= 0) {
                Object key = IndexedMapViews.this.getRaw(index, 0);
                Object value = IndexedMapViews.this.getRaw(index, 1);
                index--;
                hash += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
            }
            return hash;
        }

        public boolean isEmpty() {
            return IndexedMapViews.this.getSize() == 0;
        }

        public Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        public boolean remove(Object object) {
            throw new UnsupportedOperationException();
        }

        public boolean removeAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        public boolean retainAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        public int size() {
            return IndexedMapViews.this.getSize();
        }

        public Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        public <T> T[] toArray(T[] objs) {
            throw new UnsupportedOperationException();
        }
    }

    public final class KeySet implements Set<K> {
        public KeySet() {
        }

        public boolean add(K object) {
            throw new UnsupportedOperationException();
        }

        public boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        public void clear() {
            IndexedMapViews.this.clearMap();
        }

        public boolean contains(Object object) {
            return IndexedMapViews.this.indexOfKey(object) >= 0;
        }

        public boolean containsAll(Collection<?> collection) {
            // Bulk key checks, removals and retains go through the Map from getMap rather than
            // through the slot operations.
            return IndexedMapViews.containsAllKeys(IndexedMapViews.this.getMap(), collection);
        }

        public boolean equals(Object object) {
            return IndexedMapViews.setEquals(this, object);
        }

        public int hashCode() {
            int index = IndexedMapViews.this.getSize() - 1;
            int hash = 0;
            while (index >= 0) {
                Object raw = IndexedMapViews.this.getRaw(index, 0);
                index--;
                hash += raw == null ? 0 : raw.hashCode();
            }
            return hash;
        }

        public boolean isEmpty() {
            return IndexedMapViews.this.getSize() == 0;
        }

        public Iterator<K> iterator() {
            return new ColumnIterator<>(0);
        }

        public boolean remove(Object object) {
            // Returns false for an absent key; otherwise it removes that key's slot.
            int indexOfKey = IndexedMapViews.this.indexOfKey(object);
            if (indexOfKey < 0) {
                return false;
            }
            IndexedMapViews.this.removeAt(indexOfKey);
            return true;
        }

        public boolean removeAll(Collection<?> collection) {
            return IndexedMapViews.removeAllKeys(IndexedMapViews.this.getMap(), collection);
        }

        public boolean retainAll(Collection<?> collection) {
            return IndexedMapViews.retainAllKeys(IndexedMapViews.this.getMap(), collection);
        }

        public int size() {
            return IndexedMapViews.this.getSize();
        }

        public Object[] toArray() {
            return IndexedMapViews.this.toObjectArray(0);
        }

        public <T> T[] toArray(T[] objs) {
            return IndexedMapViews.this.toTypedArray(objs, 0);
        }
    }

    public final class Values implements Collection<V> {
        public Values() {
        }

        public boolean add(V v) {
            throw new UnsupportedOperationException();
        }

        public boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        public void clear() {
            IndexedMapViews.this.clearMap();
        }

        public boolean contains(Object object) {
            // contains and remove find a value with indexOfValue. remove drops just the one slot
            // returned, even when several slots hold equal values.
            return IndexedMapViews.this.indexOfValue(object) >= 0;
        }

        public boolean containsAll(Collection<?> collection) {
            for (Object item : collection) {
                if (!contains(item)) {
                    return false;
                }
            }
            return true;
        }

        public boolean isEmpty() {
            return IndexedMapViews.this.getSize() == 0;
        }

        public Iterator<V> iterator() {
            return new ColumnIterator<>(1);
        }

        public boolean remove(Object object) {
            int indexOfValue = IndexedMapViews.this.indexOfValue(object);
            if (indexOfValue < 0) {
                return false;
            }
            IndexedMapViews.this.removeAt(indexOfValue);
            return true;
        }

        public boolean removeAll(Collection<?> collection) {
            int size = IndexedMapViews.this.getSize();
            int i = 0;
            boolean changed = false;
            while (i < size) {
                if (collection.contains(IndexedMapViews.this.getRaw(i, 1))) {
                    IndexedMapViews.this.removeAt(i);
                    changed = true;
                    // Decrementing i and size keeps the loop on the same slot after removeAt
                    // shifts the rest down. For example, values [a, b, b] with collection {b}
                    // remove slot 1 twice and end as [a].
                    i--;
                    size--;
                }
                i++;
            }
            return changed;
        }

        public boolean retainAll(Collection<?> collection) {
            int size = IndexedMapViews.this.getSize();
            int i = 0;
            boolean changed = false;
            while (i < size) {
                // Uses the same stepping as removeAll but removes values the collection does not
                // contain, matching them with the collection's own contains.
                if (!collection.contains(IndexedMapViews.this.getRaw(i, 1))) {
                    IndexedMapViews.this.removeAt(i);
                    changed = true;
                    i--;
                    size--;
                }
                i++;
            }
            return changed;
        }

        public int size() {
            return IndexedMapViews.this.getSize();
        }

        public Object[] toArray() {
            return IndexedMapViews.this.toObjectArray(1);
        }

        public <T> T[] toArray(T[] objs) {
            return IndexedMapViews.this.toTypedArray(objs, 1);
        }
    }

    public abstract void clearMap();

    public abstract Object getRaw(int index, int column);

    public abstract Map<K, V> getMap();

    public abstract int getSize();

    public abstract int indexOfKey(Object obj);

    public abstract int indexOfValue(Object obj);

    public abstract void put(K key, V value);

    public abstract void removeAt(int index);

    public abstract V setValueAt(int index, V value);

    /**
     * Builds the view on the first call and returns that same object afterwards, so the view
     * always reflects this store.
     */
    public Set<Map.Entry<K, V>> getEntrySet() {
        if (this.entrySet == null) {
            this.entrySet = new EntrySet();
        }
        return this.entrySet;
    }

    public Set<K> getKeySet() {
        if (this.keySet == null) {
            this.keySet = new KeySet();
        }
        return this.keySet;
    }

    public Collection<V> getValues() {
        if (this.values == null) {
            this.values = new Values();
        }
        return this.values;
    }

    /**
     * Returns true for an empty collection, and false at the first key the map lacks.
     */
    public static <K, V> boolean containsAllKeys(Map<K, V> map, Collection<?> collection) {
        for (Object key : collection) {
            if (!map.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        for (Object key : collection) {
            map.remove(key);
        }
        // A change is detected by comparing sizes, so removing only absent keys returns false.
        return size != map.size();
    }

    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        Iterator<K> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                // Removal goes through the key-set iterator so the map is not changed behind that
                // iterator.
                it.remove();
            }
        }
        return size != map.size();
    }

    public static <T> boolean setEquals(Set<T> set, Object object) {
        if (set == object) {
            return true;
        }
        if (object instanceof Set) {
            try {
                Set other = (Set) object;
                // Equal size plus containment in one direction decides equality. A
                // NullPointerException or ClassCastException from containsAll, which Collection
                // allows for null or incompatible elements, counts as not equal.
                if (set.size() != other.size() || !set.containsAll(other)) {
                    return false;
                }
                return true;
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    public Object[] toObjectArray(int column) {
        int size = getSize();
        Object[] result = new Object[size];
        for (int index = 0; index < size; index++) {
            result[index] = getRaw(index, column);
        }
        return result;
    }

    public <T> T[] toTypedArray(T[] array, int column) {
        int size = getSize();
        // Follows the Collection.toArray(T[]) contract: an array that is too small is replaced by
        // a new one of the same component type and exact size. With 3 slots, a length-5 array gets
        // slots 0..2 filled, index 3 set to null and index 4 left as it was.
        if (array.length < size) {
            array = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int index = 0; index < size; index++) {
            array[index] = (T) getRaw(index, column);
        }
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }
}
