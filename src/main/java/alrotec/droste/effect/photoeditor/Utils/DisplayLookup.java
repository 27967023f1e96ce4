/*
 * Keeps one DisplayLookup per Context in a WeakHashMap and answers display queries for that
 * context. On API 17 and later it asks DisplayManager. On older releases it can only see the
 * WindowManager's default display. The constructor is private, so callers obtain instances through
 * getInstance, which locks the shared map around both the lookup and the insert.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.util.WeakHashMap;

public final class DisplayLookup {
    private final Context mContext;
    /**
     * Keyed by the context passed to getInstance; all reads and writes happen while synchronized
     * on this map.
     */
    private static final WeakHashMap<Context, DisplayLookup> INSTANCES;
    public static final String CATEGORY_PRESENTATION = "android.hardware.display.category.PRESENTATION";

    private DisplayLookup(Context context) {
        this.mContext = context;
    }

    @NonNullAnnotation
    public static DisplayLookup getInstance(@NonNullAnnotation Context context) {
        WeakHashMap<Context, DisplayLookup> weakHashMap = INSTANCES;
        synchronized (weakHashMap) {
            // The get and the put happen under one lock, so two threads asking for the same
            // context receive the same instance.
            DisplayLookup displayLookup = weakHashMap.get(context);
            if (displayLookup == null) {
                displayLookup = new DisplayLookup(context);
                weakHashMap.put(context, displayLookup);
            }
            return displayLookup;
        }
    }

    @Nullable
    public Display getDisplay(int displayId) {
        if (Build.VERSION.SDK_INT >= 17) {
            // "display" is the DisplayManager service name, and the DisplayManager decides which
            // ids exist.
            return ((DisplayManager)this.mContext.getSystemService("display")).getDisplay(displayId);
        }
        // Before API 17 only the default display is reachable
        Display display = ((WindowManager)this.mContext.getSystemService("window")).getDefaultDisplay();
        // Any id other than the default display's yields null on these releases.
        if (display.getDisplayId() == displayId) {
            return display;
        }
        return null;
    }

    @NonNullAnnotation
    public Display[] getDisplays() {
        if (Build.VERSION.SDK_INT >= 17) {
            return ((DisplayManager)this.mContext.getSystemService("display")).getDisplays();
        }
        // Before API 17 the result always holds exactly one element, the default display.
        return new Display[]{((WindowManager)this.mContext.getSystemService("window")).getDefaultDisplay()};
    }

    @NonNullAnnotation
    public Display[] getDisplaysByCategory(@Nullable String category) {
        if (Build.VERSION.SDK_INT >= 17) {
            return ((DisplayManager)this.mContext.getSystemService("display")).getDisplays(category);
        }
        if (category == null) {
            return new Display[0];
        }
        return new Display[]{((WindowManager)this.mContext.getSystemService("window")).getDefaultDisplay()};
    }

    static {
        INSTANCES = new WeakHashMap<>();
    }
}
