/*
 * Holds a choice among labels as an index kept between minIndex and maxIndex. The labels are
 * either given directly or generated from a prefix and a count.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class CategoryParameter extends Parameter {
    public boolean selected;
    public int maxIndex = 0;
    public int minIndex = 0;
    private int index = 0;
    public String[] labels;

    public CategoryParameter(String name, int selectedIndex, String[] labels, boolean held) {
        super(name, "BuildConfig.FLAVOR", held);
        this.selected = false;
        this.labels = null;
        // With no labels, the index and maxIndex both stay 0.
        if (labels == null || labels.length <= 0) {
            this.labels = new String[0];
            return;
        }
        this.labels = labels;
        this.maxIndex = labels.length - 1;
        setIndex(selectedIndex);
    }

    /**
     * Labels are numbered from 1, so prefix "Style" with 3 gives Style1, Style2 and Style3.
     * setIndex needs only maxIndex, so it can run before the labels are filled.
     */
    public CategoryParameter(String name, int selectedIndex, String prefix, int n) {
        super(name, "BuildConfig.FLAVOR", false);
        this.selected = false;
        this.labels = null;
        this.labels = new String[n];
        this.maxIndex = n - 1;
        setIndex(selectedIndex);
        for (int i = 0; i < n; i++) {
            this.labels[i] = String.valueOf(prefix) + (i + 1);
        }
    }

    /**
     * Out-of-range values are clamped, not rejected. With maxIndex 4, a value of 7 becomes 4 and
     * -2 becomes 0.
     */
    public void setIndex(int index) {
        int min = this.minIndex;
        if (index < min) {
            index = min;
        } else if (index > this.maxIndex) {
            index = this.maxIndex;
        }
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    public int getMaxIndex() {
        return this.maxIndex;
    }

    public int getMinIndex() {
        return 0;
    }
}
