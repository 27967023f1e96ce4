/*
 * Integer setting for an effect: a current value kept within a minimum and maximum, plus reversed,
 * animated and enabled flags. Every constructor first sets the defaults (range 0 to 100, value 0,
 * flags off). Where a range is given, the constructor stores it before passing the initial value
 * through setValue, so that value is clamped to the caller's range.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class EffectParam extends Parameter {
    public boolean animated;
    public boolean enabled;
    public int maxValue;
    public int minValue;
    public boolean reversed;
    private int value;

    public EffectParam(String name) {
        super(name);
        this.reversed = false;
        this.animated = false;
        this.maxValue = 100;
        this.minValue = 0;
        this.enabled = false;
        this.value = 0;
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public int getMinValue() {
        return this.minValue;
    }

    public int getValue() {
        return this.value;
    }

    public boolean isReversed() {
        return this.reversed;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * True when the parameter has a range to move in.
     */
    public boolean isRanged() {
        return this.maxValue > this.minValue;
    }

    /**
     * Clamps to [minValue, maxValue]: with range -100 to 100, 150 stores 100 and -150 stores -100.
     * The lower bound is tested first, so if the minimum exceeds the maximum, a low value ends up
     * at the minimum, above the maximum.
     */
    public void setValue(int newValue) {
        int min = this.minValue;
        if (newValue < min) {
            newValue = min;
        } else if (newValue > this.maxValue) {
            newValue = this.maxValue;
        }
        this.value = newValue;
    }

    // When ignoreMax is set, only the lower bound is applied
    public void setValueClamped(int newValue, boolean ignoreMax) {
        if (ignoreMax) {
            int min = this.minValue;
            if (newValue < min) {
                newValue = min;
            }
            this.value = newValue;
            return;
        }
        setValue(newValue);
    }

    public EffectParam(String name, int initialValue, int min, int max) {
        super(name);
        this.reversed = false;
        this.animated = false;
        this.maxValue = 100;
        this.minValue = 0;
        this.enabled = false;
        this.value = 0;
        // The range is assigned before setValue; in the reverse order the initial value would be
        // clamped to the default 0 to 100, so an initial -50 would become 0.
        this.minValue = min;
        this.maxValue = max;
        setValue(initialValue);
    }

    public EffectParam(String name, String unit) {
        super(name, unit);
        this.reversed = false;
        this.animated = false;
        this.maxValue = 100;
        this.minValue = 0;
        this.enabled = false;
        this.value = 0;
    }

    public EffectParam(String name, String unit, int initialValue, int min, int max) {
        super(name, unit);
        this.reversed = false;
        this.animated = false;
        this.maxValue = 100;
        this.minValue = 0;
        this.enabled = false;
        this.value = 0;
        this.minValue = min;
        this.maxValue = max;
        setValue(initialValue);
    }

    public EffectParam(String name, String unit, int initialValue, int min, int max, boolean held) {
        super(name, unit, held);
        this.reversed = false;
        this.animated = false;
        this.maxValue = 100;
        this.minValue = 0;
        this.enabled = false;
        this.value = 0;
        this.minValue = min;
        this.maxValue = max;
        setValue(initialValue);
    }

    public EffectParam(String name, String unit, int initialValue, int min, int max, boolean held, boolean animated) {
        super(name, unit, held);
        this.reversed = false;
        this.animated = false;
        this.maxValue = 100;
        this.minValue = 0;
        this.enabled = false;
        this.value = 0;
        this.minValue = min;
        this.maxValue = max;
        // Only this constructor lets the caller set animated; the others leave it false.
        this.animated = animated;
        setValue(initialValue);
    }
}
