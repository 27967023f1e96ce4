package alrotec.droste.effect.photoeditor.Utils;

/**
 * Marks a type whose state can be kept and restored as a whole.
 */
public interface StateBundle {
}
