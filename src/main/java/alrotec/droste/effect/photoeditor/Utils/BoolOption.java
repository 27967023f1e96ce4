/*
 * Holds an on/off effect option: a Parameter name plus a public checked flag, false by default;
 * the three-argument constructor also sets the inherited enabled field.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class BoolOption extends Parameter {
    public boolean checked = false;

    public BoolOption(String name) {
        super(name);
    }

    public BoolOption(String name, Boolean checked) {
        super(name);
        this.checked = checked.booleanValue();
    }

    public BoolOption(String name, Boolean checked, boolean enabled) {
        super(name);
        this.checked = checked.booleanValue();
        this.enabled = enabled;
    }
}
