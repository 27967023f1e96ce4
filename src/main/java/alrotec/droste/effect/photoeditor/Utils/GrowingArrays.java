package alrotec.droste.effect.photoeditor.Utils;

import java.util.Arrays;

/**
 * Appends to arrays that grow as needed: up to 4 entries grow to 8, larger ones double.
 */
final class GrowingArrays {
    private GrowingArrays() {
    }

    private static int growSize(int currentSize) {
        // For example 3 grows to 8 and 8 to 16, so the new array has room for index currentSize.
        return currentSize <= 4 ? 8 : currentSize * 2;
    }

    /**
     * Puts element at index currentSize and returns the array, a larger copy when it was full.
     */
    static int[] appendInt(int[] array, int currentSize, int element) {
        // Callers must keep the returned array; after a grow the passed one no longer receives
        // elements.
        if (currentSize + 1 > array.length) {
            array = Arrays.copyOf(array, growSize(currentSize));
        }
        array[currentSize] = element;
        return array;
    }

    static <T> T[] appendArray(T[] array, int currentSize, T element) {
        if (currentSize + 1 > array.length) {
            array = Arrays.copyOf(array, growSize(currentSize));
        }
        array[currentSize] = element;
        return array;
    }
}
