/*
 * Holds a named string parameter: the name goes to the Parameter base, and the text is read and
 * replaced through getText and setText.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class TextParam extends Parameter {
    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        this.text = value;
    }

    /**
     * The text keeps this default unless a constructor or setText replaces it.
     */
    private String text = "";

    public TextParam(String name) {
        super(name);
    }

    public TextParam(String name, String text) {
        super(name);
        this.text = text;
    }

    /**
     * Also sets the inherited visible flag, which the other constructors leave as the base class
     * sets it.
     */
    public TextParam(String name, String text, boolean visible) {
        super(name);
        this.text = text;
        this.visible = visible;
    }


}
