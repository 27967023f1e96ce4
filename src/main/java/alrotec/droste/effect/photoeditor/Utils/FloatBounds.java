package alrotec.droste.effect.photoeditor.Utils;

/**
 * The range a floating-point value lies in.
 */
public @interface FloatBounds {
    /**
     * from is the lower end of the range, and to is the upper end.
     */
    double from();

    double to();
}
