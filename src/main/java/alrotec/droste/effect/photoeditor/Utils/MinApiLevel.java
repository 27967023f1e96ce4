package alrotec.droste.effect.photoeditor.Utils;

/**
 * The lowest API level an element runs on.
 */
public @interface MinApiLevel {
    int value();
}
