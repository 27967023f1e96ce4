/*
 * Style bits are turned into a target weight and slant, and the closest candidate is chosen,
 * either a font file of a parsed family or a font offered by a font provider. The chosen font's
 * bytes pass through a temporary cache file into Typeface.createFromFile. Any input or output
 * failure, or a runtime failure while loading, gives null instead of an exception. A typeface
 * built from a family is recorded against that family, so getFontFamily can look the family up
 * later.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.provider.FontsContractCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Builds typefaces by copying each font to a temporary file in the cache directory and loading it
 * from there. It remembers the family each typeface was built from.
 */
public class TypefaceCompatBaseImpl {
    /**
     * Keys are held weakly, so an entry goes away once its typeface is no longer in use. The
     * synchronized wrapper lets typefaces be built and looked up from more than one thread.
     */
    private final Map<Typeface, FontResourceParser.FontFamilyFiles> fontFamilies =
            Collections.synchronizedMap(new WeakHashMap<Typeface, FontResourceParser.FontFamilyFiles>());

    /**
     * Style bit 1 asks for weight 700 instead of 400 and bit 2 for italic. Each unit of weight
     * away costs 2 and a wrong slant 1, so the lowest score is the best match.
     */
    private static int matchScore(int weight, boolean italic, int style) {
        int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean targetItalic = (style & Typeface.ITALIC) != 0;
        return Math.abs(weight - targetWeight) * 2 + (italic == targetItalic ? 0 : 1);
    }

    /**
     * Gives null for an empty array. For style 3 (bold italic), a weight-400 upright font scores
     * 300*2+1 = 601 and a weight-700 italic one scores 0. On a tie the earlier font is kept,
     * because only a strictly lower score replaces it.
     */
    public FontsContractCompat.FontInfo findBestFont(FontsContractCompat.FontInfo[] fonts, int style) {
        FontsContractCompat.FontInfo best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontsContractCompat.FontInfo font : fonts) {
            int score = matchScore(font.getWeight(), font.isItalic(), style);
            if (best == null || score < bestScore) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    private FontResourceParser.FontFileInfo findBestFile(FontResourceParser.FontFileInfo[] files, int style) {
        FontResourceParser.FontFileInfo best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontResourceParser.FontFileInfo file : files) {
            int score = matchScore(file.getWeight(), file.isItalic(), style);
            if (best == null || score < bestScore) {
                best = file;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * With no files in the family, nothing is built and null is returned. Nothing is recorded when
     * the build fails.
     */
    public Typeface createFromFontFamily(Context context, FontResourceParser.FontFamilyFiles family, Resources resources, int style) {
        FontResourceParser.FontFileInfo best = findBestFile(family.getFonts(), style);
        if (best == null) {
            return null;
        }
        Typeface typeface = TypefaceCompat.createFromResources(context, resources, best.getResourceId(), best.getFileName(), style);
        if (typeface != null) {
            this.fontFamilies.put(typeface, family);
        }
        return typeface;
    }

    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style) {
        // This check guarantees that findBestFont returns a font rather than null.
        if (fonts.length < 1) {
            return null;
        }
        FontsContractCompat.FontInfo font = findBestFont(fonts, style);
        // The content resolver reads the provider's URI, and try-with-resources closes the stream
        // whether or not the typeface is built.
        try (InputStream inputStream = context.getContentResolver().openInputStream(font.getUri())) {
            return createFromStream(context, inputStream);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The caller keeps ownership of inputStream, so it is read to the end but never closed here.
     */
    public Typeface createFromStream(Context context, InputStream inputStream) {
        File file;
        try {
            file = File.createTempFile(".font", null, context.getCacheDir());
        } catch (IOException e) {
            return null;
        }
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int count;
                // read returns -1 at the end of the stream. Only count bytes of each 1024-byte
                // chunk are written, so the last partial chunk is copied correctly.
                while ((count = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            return Typeface.createFromFile(file.getPath());
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            // Runs on success and on every failure after the file is created, so temporary font
            // files do not pile up in the cache.
            file.delete();
        }
    }

    public Typeface createFromResourceId(Context context, Resources resources, int resourceId, String path, int style) {
        try (InputStream inputStream = resources.openRawResource(resourceId)) {
            return createFromStream(context, inputStream);
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Null for a typeface this implementation did not build from a family.
     */
    public FontResourceParser.FontFamilyFiles getFontFamily(Typeface typeface) {
        return this.fontFamilies.get(typeface);
    }
}
