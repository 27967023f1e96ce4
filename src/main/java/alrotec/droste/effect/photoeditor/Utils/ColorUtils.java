package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Color;

import java.util.Random;

/**
 * Random opaque colours for the effects' randomize actions. Each value comes from the Random
 * passed in, so a seeded Random gives the same colours again.
 */
public class ColorUtils {

    public static int randomColor(Random random) {
        // nextInt(256) gives 0..255, the full range of each channel. Color.rgb fixes alpha at 255.
        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * Every channel is in 0..127.
     */
    public static int randomDarkColor(Random random) {
        return Color.rgb(random.nextInt(128), random.nextInt(128), random.nextInt(128));
    }

    /**
     * Every channel is in 128..255.
     */
    public static int randomLightColor(Random random) {
        // 128 + nextInt(128) is at most 255, so no channel overflows.
        return Color.rgb(128 + random.nextInt(128), 128 + random.nextInt(128), 128 + random.nextInt(128));
    }
}
