/*
 * Keeps five int values twice: once in the order given, and once reordered by
 * GrayscaleEffect.luminance with the lowest first.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class SortedQuintuple {
    public int[] unsortedValues = null;
    public int[] sortedValues = null;

    public SortedQuintuple(int val0, int val1, int val2, int val3, int val4) {
        this.unsortedValues = new int[]{val0, val1, val2, val3, val4};
        this.sortedValues = new int[]{val0, val1, val2, val3, val4};

        // Sort by luminance, darkest first
        for (int j = 0; j < 4; ++j) {
            // Each pass swaps any lower-luminance value into position j. For luminances 5,3,4,1,2
            // the first pass gives 1,5,4,3,2. Four passes suffice because the last slot is left
            // holding the largest.
            int minLuminance = GrayscaleEffect.luminance(this.sortedValues[j]);

            for (int k = j + 1; k < 5; ++k) {
                int luminance = GrayscaleEffect.luminance(this.sortedValues[k]);
                if (luminance < minLuminance) {
                    int swapped = this.sortedValues[j];
                    this.sortedValues[j] = this.sortedValues[k];
                    this.sortedValues[k] = swapped;
                    minLuminance = luminance;
                }
            }
        }

    }
}
