package alrotec.droste.effect.photoeditor.Utils;

public class TextParam extends Parameter {
    public String getText() {
        return this.unit;
    }

    public void setText(String value) {
        this.unit = value;
    }

    /**
     * The text keeps this default unless a constructor or setText replaces it.
     */
    private String unit = "";

    public TextParam(String name) {
        super(name);
    }

    public TextParam(String name, String unit2) {
        super(name);
        this.unit = unit2;
    }

    public TextParam(String name, String unit2, boolean visible_) {
        super(name);
        this.unit = unit2;
        // Only this constructor sets visibility.
        this.visible = visible_;
    }


}
