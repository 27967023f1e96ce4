package alrotec.droste.effect.photoeditor.Utils;

/**
 * Base of every effect setting: a name, an optional unit and the flags the editor keeps on it.
 * A held parameter is one the effect sets itself, so randomizeAll leaves it alone.
 */
public class Parameter {
    public String name;
    public String unit;
    /**
     * This is set only by the constructor, while the other flags are public and can change at any
     * time.
     */
    private boolean held;
    public boolean isDefault = true;
    public boolean enabled;
    public boolean visible = true;
    public boolean animated;
    public boolean locked;

    public Parameter(String name) {
        // A parameter made this way has an empty unit and is not held.
        this(name, "", false);
    }

    public Parameter(String name, String unit) {
        this(name, unit, false);
    }

    public Parameter(String name, String unit, boolean held) {
        this.name = name;
        this.unit = unit;
        this.held = held;
    }

    public boolean isHeld() {
        return this.held;
    }
}
