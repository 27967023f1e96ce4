/*
 * Builds a filter that tints with the given color under a blend mode, using BlendModeColorFilter
 * on Android Q and later and PorterDuffColorFilter before that; it returns null when
 * BlendModeHelper has no matching mode for the running version.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import androidx.annotation.Nullable;

public class ColorFilterFactory {
	private ColorFilterFactory() {
	}

	@Nullable
	public static ColorFilter createColorFilter(int color, @NonNullAnnotation BlendModeCompat mode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			BlendMode frameworkMode = BlendModeHelper.toBlendMode(mode);

			return frameworkMode != null ? new BlendModeColorFilter(color, frameworkMode) : null;
		} else {
			PorterDuff.Mode compatMode = BlendModeHelper.toPorterDuffMode(mode);

			return compatMode != null ? new PorterDuffColorFilter(color, compatMode) : null;
		}
	}
}
