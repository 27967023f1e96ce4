package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.BlendMode;
import android.graphics.PorterDuff;

import androidx.annotation.RequiresApi;

/**
 * Turns a BlendModeCompat into the platform mode of the same name.
 */
final class BlendModeHelper {
    private BlendModeHelper() {
    }

    @RequiresApi(29)
    static BlendMode toBlendMode(BlendModeCompat mode) {
        // This only works while every BlendModeCompat constant has a platform BlendMode of the
        // same name. valueOf throws for any other.
        return BlendMode.valueOf(mode.name());
    }

    /**
     * PLUS is PorterDuff's ADD and MODULATE its MULTIPLY. The modes from COLOR_DODGE on have no
     * PorterDuff form and give null.
     */
    static PorterDuff.Mode toPorterDuffMode(BlendModeCompat mode) {
        switch (mode) {
            case PLUS:
                return PorterDuff.Mode.ADD;
            case MODULATE:
                return PorterDuff.Mode.MULTIPLY;
            default:
                // This depends on BlendModeCompat's order: every mode up to LIGHTEN must share its
                // name with a PorterDuff.Mode.
                return mode.ordinal() <= BlendModeCompat.LIGHTEN.ordinal() ? PorterDuff.Mode.valueOf(mode.name()) : null;
        }
    }
}
