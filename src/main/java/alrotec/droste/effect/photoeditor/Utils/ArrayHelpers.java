package alrotec.droste.effect.photoeditor.Utils;

/**
 * Shared helpers of the array-backed collections.
 */
final class ArrayHelpers {
    static final long[] EMPTY_LONGS = new long[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    private ArrayHelpers() {
    }

    /**
     * A capacity of at least need 8-byte slots whose byte size is 12 below a power of two, so the
     * array with its header fits an allocation block. For example, 10 gives 14.
     */
    static int idealArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            // Example: need 10 is 80 bytes. 2^7 - 12 = 116 is the first size that fits, giving 116
            // / 8 = 14.
            if (need * 8 <= (1 << i) - 12) {
                return ((1 << i) - 12) / 8;
            }
        }
        // No power below 2^32 was large enough, so need comes back as it is.
        return need;
    }

    static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Searches the first size entries of a sorted array. When the value is absent, the result is
     * the bitwise complement of the index where it would be inserted.
     */
    static int binarySearch(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint right even if lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            long midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // lo is the insertion point, and ~lo is always negative, so any result >= 0 means the
        // value was found.
        return ~lo;
    }
}
