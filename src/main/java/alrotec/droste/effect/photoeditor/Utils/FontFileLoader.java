/*
 * Loads a Typeface from an app asset path on the first request and caches it on the instance. The
 * constructors record a font name and up to four asset paths, but getTypeface reads only
 * assetPath.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontFileLoader {
    private Typeface regularTypeface = null;
    private String regularAssetPath = "BuildConfig.FLAVOR";
    private Typeface boldTypeface = null;
    private String boldAssetPath = "BuildConfig.FLAVOR";
    private Typeface italicTypeface = null;
    private String italicAssetPath = "BuildConfig.FLAVOR";

    public String fontName = "BuildConfig.FLAVOR";

    private Typeface assetTypeface = null;
    private String assetPath = "BuildConfig.FLAVOR";

    public FontFileLoader(String fontName_) {
        this.fontName = fontName_;
    }

    public FontFileLoader(String fontName_, String assetPath_) {
        this.fontName = fontName_;
        this.assetPath = assetPath_;
    }

    public FontFileLoader(String fontName_, String assetPath_, String regularAssetPath_, String italicAssetPath_, String boldAssetPath_) {
        this.fontName = fontName_;
        this.assetPath = assetPath_;
        this.regularAssetPath = regularAssetPath_;
        this.italicAssetPath = italicAssetPath_;
        this.boldAssetPath = boldAssetPath_;
    }

    public Typeface getTypeface(Context context) {
        Typeface result;
        try {
            // Only the first successful load touches the assets; later calls return the cached
            // object.
            if (this.assetTypeface == null) {
                this.assetTypeface = Typeface.createFromAsset(context.getAssets(), this.assetPath);
            }
            result = this.assetTypeface;
        } catch (Exception e) {
            String str = "BuildConfig.FLAVOR " + e.toString();
            result = null;
        }
        // After a failed load the method returns null once, but the cache now holds
        // Typeface.DEFAULT, so each later call returns DEFAULT without retrying the asset.
        if (result == null) {
            this.assetTypeface = Typeface.DEFAULT;
        }
        return result;
    }
}
