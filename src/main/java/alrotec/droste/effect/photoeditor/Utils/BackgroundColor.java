/*
 * Colour parameter labelled "Background", built from one packed int or from red, green and blue
 * parts; the no-argument form passes -1.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class BackgroundColor extends ColorParam
{
    public BackgroundColor() {
        this(-1);
    }
    
    public BackgroundColor(final int color) {
        super("Background", color);
    }
    
    public BackgroundColor(final int red, final int green, final int blue) {
        super("Background", red, green, blue);
    }
}
