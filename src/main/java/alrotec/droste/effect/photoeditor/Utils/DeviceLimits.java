/*
 * Holds process-wide editor state in static fields: the bitmaps, view, path, URI and preview
 * values shared between screens, plus lazily built lookups. The two cache-size getters derive a
 * pixel limit once from the VM heap ceiling and keep it. The shape categories, font list and style
 * helper are created on first request, and the same instance is returned afterwards.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DeviceLimits {
    /**
     * Zero means not computed yet; getFullCacheSize fills it on its first call.
     */
    private static int fullCacheSize;
    private static List<FontFileLoader> fontList;
    public static Bitmap previewBitmap;
    public static View previewView;
    public static int displayMode;
    public static String currentPath;
    public static Bitmap resultBitmap;
    public static Bitmap secondaryBitmap;
    /**
     * Same zero-means-unset rule, filled by getThumbnailCacheSize.
     */
    private static int thumbnailCacheSize;
    public static boolean useCache;
    private static ShapeCategory[] shapeCategories;
    public static Uri imageUri;
    public static boolean hasImage;
    public static Bitmap tempBitmap;
    public static float previewScale;
    private static FontStyleHelper styleHelper;
    public static float previewOffset;

    static {
        // Caching starts enabled; any caller can switch it off by assigning the public field.
        DeviceLimits.useCache = true;
    }

    public static int getThumbnailCacheSize() {
        // The default 1200 is stored before the heap probe, so if the probe throws the default is
        // kept and the probe is not retried.
        if (DeviceLimits.thumbnailCacheSize == 0) {
            DeviceLimits.thumbnailCacheSize = 1200;
            try {
                // maxMemory is in bytes, and dividing by 1048576 gives whole megabytes; a 384 MB
                // heap falls in the 257..512 band and yields 1200.
                long maxMemory = Runtime.getRuntime().maxMemory() / 1048576L;
                // Bands by heap ceiling: up to 96 MB gives 600, up to 256 MB gives 800, up to 512
                // MB gives 1200, and anything larger gives 1600.
                if (maxMemory <= 96L) {
                    DeviceLimits.thumbnailCacheSize = 600;
                } else if (maxMemory <= 192L) {
                    DeviceLimits.thumbnailCacheSize = 800;
                } else if (maxMemory <= 256L) {
                    DeviceLimits.thumbnailCacheSize = 800;
                } else if (maxMemory <= 512L) {
                    DeviceLimits.thumbnailCacheSize = 1200;
                } else {
                    DeviceLimits.thumbnailCacheSize = 1600;
                }
            } catch (Exception ex) {
            }
        }
        return DeviceLimits.thumbnailCacheSize;
    }

    public static int getFullCacheSize() {
        if (DeviceLimits.fullCacheSize == 0) {
            DeviceLimits.fullCacheSize = 1200;
            try {
                long maxMemory = Runtime.getRuntime().maxMemory() / 1048576L;
                // Full-size bands: up to 96 MB gives 800, up to 256 MB gives 1200, up to 512 MB
                // gives 2400, and larger gives 3200; a 384 MB heap yields 2400, twice its
                // thumbnail size.
                if (maxMemory <= 96L) {
                    DeviceLimits.fullCacheSize = 800;
                } else if (maxMemory <= 192L) {
                    DeviceLimits.fullCacheSize = 1200;
                } else if (maxMemory <= 256L) {
                    DeviceLimits.fullCacheSize = 1200;
                } else if (maxMemory <= 512L) {
                    DeviceLimits.fullCacheSize = 2400;
                } else {
                    DeviceLimits.fullCacheSize = 3200;
                }
            } catch (Exception ex) {
            }
        }
        return DeviceLimits.fullCacheSize;
    }

    public static ShapeCategory[] getShapeCategories() {
        // Built once by ShapeTool; every caller receives the same array, so a change to it is seen
        // everywhere.
        if (DeviceLimits.shapeCategories == null) {
            DeviceLimits.shapeCategories = ShapeTool.createCategories();
        }
        return DeviceLimits.shapeCategories;
    }

    public static List<FontFileLoader> getFontList() {
        // Entries keep insertion order with "Default" at index 0. The first four carry only a
        // name, most others name one font file, and the Caviar Dreams and Quicksand entries each
        // pass four files.
        if (DeviceLimits.fontList == null) {
            (DeviceLimits.fontList = new ArrayList<FontFileLoader>()).add(new FontFileLoader("Default"));
            DeviceLimits.fontList.add(new FontFileLoader("Monospace"));
            DeviceLimits.fontList.add(new FontFileLoader("Sans Serif"));
            DeviceLimits.fontList.add(new FontFileLoader("Serif"));
            DeviceLimits.fontList.add(new FontFileLoader("ArmaliteRifle", "ArmaliteRifle.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Aldo", "Aldo.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Alex Brush", "AlexBrush.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Badaboom", "BADABB__.TTF"));
            DeviceLimits.fontList.add(new FontFileLoader("BubbleGums", "BubbleGums.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Bebas Neue", "BebasNeue.otf"));
            DeviceLimits.fontList.add(new FontFileLoader("CarbonType", "carbon.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("CorpulentCaps", "CorpulentCaps.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Caviar Dreams", "CaviarDreams.ttf", "CaviarDreams_Bold.ttf", "CaviarDreams_Italic.ttf", "CaviarDreams_Bold_Italic.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Chunk Five", "Chunkfive.otf"));
            DeviceLimits.fontList.add(new FontFileLoader("Comic", "Laffayette_Comic_Pro.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Dancing Script OT", "DancingScript-Regular.otf"));
            DeviceLimits.fontList.add(new FontFileLoader("Edo", "Edo.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Gilgongo", "Gilgongo.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Helsinki", "helsinki.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Komika Axis", "KOMIKAX_.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Luckiest Guy", "LuckiestGuy.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Minecrafter Alt", "Minecrafter.Alt.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Minecrafter Reg", "Minecrafter.Reg.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Pacifico", "Pacifico.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Quicksand", "Quicksand.otf", "Quicksand_Bold.otf", "Quicksand_Italic.otf", "Quicksand_Bold_Italic.otf"));
            DeviceLimits.fontList.add(new FontFileLoader("Redressed", "Redressed.ttf"));
            DeviceLimits.fontList.add(new FontFileLoader("Sabo", "Sabo_Filled.otf"));
            DeviceLimits.fontList.add(new FontFileLoader("Spicy Rice", "SpicyRice-Regular.otf"));
            DeviceLimits.fontList.add(new FontFileLoader("Stencil", "STENCIL.TTF"));
            DeviceLimits.fontList.add(new FontFileLoader("Streetwear", "Streetwear.otf"));
            DeviceLimits.fontList.add(new FontFileLoader("Varela Round", "VarelaRound-Regular.otf"));
            DeviceLimits.fontList.add(new FontFileLoader("Veggieburger", "VeggiMed.otf"));
            DeviceLimits.fontList.add(new FontFileLoader("Vinque", "Vinque.ttf"));
        }
        // Returns the shared list itself, so an add or remove by one caller changes it for every
        // later caller.
        return DeviceLimits.fontList;
    }

    public static FontStyleHelper getStyleHelper() {
        // Created on the first request and reused afterwards.
        if (DeviceLimits.styleHelper == null) {
            DeviceLimits.styleHelper = new FontStyleHelper();
        }
        return DeviceLimits.styleHelper;
    }
}
