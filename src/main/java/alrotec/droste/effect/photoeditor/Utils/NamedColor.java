package alrotec.droste.effect.photoeditor.Utils;

public class NamedColor {
    public String name;
    public int argb;

    /**
     * Out-of-range components wrap to their low byte, e.g. 256 becomes 0.
     */
    public NamedColor(String name, int r, int g, int b) {
        this.name = name;
        // Opaque ARGB color from the low 8 bits of each component
        this.argb = (r << 16 & 0xff0000) | 0xff000000 | (g << 8 & 0xff00) | (b & 0xff);
    }
}
