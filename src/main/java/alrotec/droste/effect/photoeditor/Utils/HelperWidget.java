/*
 * Keeps child widgets in a growable array: size counts the live entries, and the array doubles
 * when an add overflows it, so the fifth add grows it from 4 to 8.
 */
package alrotec.droste.effect.photoeditor.Utils;

import java.util.Arrays;

public class HelperWidget extends ConstraintWidget {
    public ConstraintWidget[] items = new ConstraintWidget[4];
    public int size = 0;

    public void addWidget(ConstraintWidget item) {
        this.size++;
        if (this.size > this.items.length) {
            this.items = Arrays.copyOf(this.items, this.items.length * 2);
        }
        this.items[this.size - 1] = item;
    }

    public void removeAllWidgets() {
        this.size = 0;
    }
}
