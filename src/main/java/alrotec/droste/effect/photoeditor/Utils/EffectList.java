package alrotec.droste.effect.photoeditor.Utils;

import java.util.Arrays;

public class EffectList extends ConstraintWidget {
    public ConstraintWidget[] items = new ConstraintWidget[4];
    public int size = 0;

    /**
     * Capacity doubles when full, e.g. the fifth add grows the array from 4 to 8.
     */
    public void addEffect(ConstraintWidget item) {
        int i = EffectList.this.size + 1;
        EffectList.this.size = i;
        if (i > EffectList.this.items.length) {
            EffectList.this.items = Arrays.copyOf(EffectList.this.items, EffectList.this.items.length * 2);
        }
        EffectList.this.items[EffectList.this.size - 1] = item;
    }

    /**
     * Only the count resets, so old slots keep their references until they are overwritten.
     */
    public void clearEffects() {
        EffectList.this.size = 0;
    }
}
