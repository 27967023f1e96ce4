package alrotec.droste.effect.photoeditor.Utils;

/**
 * The shared text-style helper that DeviceLimits hands out. Nothing reads from it yet, so it
 * holds no state.
 */
public class FontStyleHelper {
}
