package alrotec.droste.effect.photoeditor.Utils;

import android.content.ContentProvider;
import android.content.Context;

/** Utils for provider. */
public final class ProviderUtils {
    /**
     * Static helpers only; this class cannot be instantiated.
     */
    private ProviderUtils() {}

    /**
     * Gets context from the provider. This is just a wrapper of {@link ContentProvider#getContext()}
     * with non-null check.
     *
     * @throws IllegalStateException when context is null.
     */
    @NonNullAnnotation
    public static Context getContext(@NonNullAnnotation ContentProvider provider) {
        // Throws instead of returning null, so callers never have to null-check the result.
        final Context context = provider.getContext();
        if (context == null) {
            throw new IllegalStateException("Cannot find context from the provider.");
        }
        return context;
    }
}
