/*
 * Reads a font-family XML resource into one of two FontResult forms. One is a FontProviderFamily,
 * built when authority, package and query are all present, which carries a FontRequest with
 * certificate lists. The other is a FontFamilyFiles holding one FontFileInfo for each font child
 * element. parse moves to the first start tag, readFontFamily checks that it is font-family, and
 * readFamily picks the form and calls readFontFile for each font; skip consumes subtrees that are
 * not read. Attributes are read through TypedArrays that are recycled once read, and certificates
 * are decoded from Base64 string arrays.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.R;
import androidx.core.provider.FontRequest;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class FontResourceParser {
    /**
     * Defaults used when attributes are absent: fetch strategy 1, timeout 500 ms, weight 400.
     */
    private static final int DEFAULT_FETCH_STRATEGY = 1;
    private static final int DEFAULT_FETCH_TIMEOUT_MS = 500;
    private static final int DEFAULT_WEIGHT = 400;
    public static final int RESULT_CODE_ERROR = -1;
    /**
     * A font counts as italic only when its style attribute equals 1; any other value, or no
     * value, gives upright.
     */
    public static final int STYLE_ITALIC = 1;
    public static final int STYLE_NORMAL = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FontSource {
    }

    public interface FontResult {
    }

    /**
     * Immutable result for a downloadable font: the request plus fetch strategy and timeout,
     * defaulting to 1 and 500 ms when the attributes are absent.
     */
    public static final class FontProviderFamily implements FontResult {
        @NonNullAnnotation
        private final FontRequest request;
        private final int timeoutMs;
        private final int fetchStrategy;

        public FontProviderFamily(@NonNullAnnotation FontRequest request, int fetchStrategy, int timeoutMs) {
            this.request = request;
            this.fetchStrategy = fetchStrategy;
            this.timeoutMs = timeoutMs;
        }

        @NonNullAnnotation
        public FontRequest getRequest() {
            return this.request;
        }

        public int getTimeoutMs() {
            return this.timeoutMs;
        }

        public int getFetchStrategy() {
            return this.fetchStrategy;
        }
    }

    public static final class FontFamilyFiles implements FontResult {
        @NonNullAnnotation
        private final FontFileInfo[] fonts;

        public FontFamilyFiles(@NonNullAnnotation FontFileInfo[] fonts) {
            this.fonts = fonts;
        }

        @NonNullAnnotation
        public FontFileInfo[] getFonts() {
            return this.fonts;
        }
    }

    /**
     * fileName is the string form of the font attribute, and resourceId is 0 when that attribute
     * is not a resource reference.
     */
    public static final class FontFileInfo {
        @NonNullAnnotation
        private final String fileName;
        private int resourceId;
        private int ttcIndex;
        private String variationSettings;
        private int weight;
        private boolean italic;

        public FontFileInfo(@NonNullAnnotation String fileName, int weight, boolean isItalic, @Nullable String variationSettings, int ttcIndex, int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = isItalic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }

        @NonNullAnnotation
        public String getFileName() {
            return this.fileName;
        }

        public int getWeight() {
            return this.weight;
        }

        public boolean isItalic() {
            return this.italic;
        }

        @Nullable
        public String getVariationSettings() {
            return this.variationSettings;
        }

        public int getTtcIndex() {
            return this.ttcIndex;
        }

        public int getResourceId() {
            return this.resourceId;
        }
    }

    private FontResourceParser() {
    }

    /**
     * Below level 21 TypedArray.getType is not called; the type comes from the TypedValue filled
     * in by getValue, which uses the same TypedValue type constants.
     */
    private static int getAttributeType(TypedArray array, int index) {
        if (Build.VERSION.SDK_INT >= 21) {
            return array.getType(index);
        }
        TypedValue value = new TypedValue();
        array.getValue(index, value);
        return value.type;
    }

    @Nullable
    public static FontResult parse(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        int eventType;
        do {
            eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                break;
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);
        if (eventType == XmlPullParser.START_TAG) {
            return readFontFamily(parser, resources);
        }
        throw new XmlPullParserException("No start tag found");
    }

    /**
     * Yields an empty list for id 0 or an empty array. If entry 0 is a reference (TypedValue type
     * 1), the array is read as an array of string arrays, and each non-zero entry becomes one
     * inner list. Otherwise the array itself is one list of Base64 strings, giving a
     * single-element result. The finally block recycles the TypedArray even when decoding throws.
     */
    public static List<List<byte[]>> loadCertificateArrays(Resources resources, @ArrayRes int certificatesId) {
        if (certificatesId == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(certificatesId);
        try {
            if (typedArray.length() == 0) {
                List<List<byte[]>> emptyList = Collections.emptyList();
                return emptyList;
            }
            List<List<byte[]>> result = new ArrayList();
            boolean isList = getAttributeType(typedArray, 0) == 1;
            if (isList) {
                for (int i = 0; i < typedArray.length(); i++) {
                    int certId = typedArray.getResourceId(i, 0);
                    if (certId != 0) {
                        result.add(decodeBase64List(resources.getStringArray(certId)));
                    }
                }
            } else {
                result.add(decodeBase64List(resources.getStringArray(certificatesId)));
            }
            return result;
        } finally {
            typedArray.recycle();
        }
    }

    @Nullable
    private static FontResult readFontFamily(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        // Event type 2 is START_TAG; require throws XmlPullParserException unless the parser sits
        // on a font-family start tag.
        parser.require(2, null, "font-family");
        if (parser.getName().equals("font-family")) {
            return readFamily(parser, resources);
        }
        skip(parser);
        return null;
    }

    @Nullable
    private static FontResult readFamily(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        // Attributes must be taken from the current tag before parser.next moves the parser past
        // it.
        TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamily);
        String authority = array.getString(R.styleable.FontFamily_fontProviderAuthority);
        String providerPackage = array.getString(R.styleable.FontFamily_fontProviderPackage);
        String query = array.getString(R.styleable.FontFamily_fontProviderQuery);
        int defaultCertificatesId = array.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
        int fetchStrategy = array.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, DEFAULT_FETCH_STRATEGY);
        int timeoutMs = array.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, DEFAULT_FETCH_TIMEOUT_MS);
        array.recycle();
        // The provider form needs all three strings to be non-null. Children of the family are not
        // read; the loop runs until event 3 (END_TAG) closes the family.
        if (authority != null && providerPackage != null && query != null) {
            while (parser.next() != 3) {
                skip(parser);
            }
            return new FontProviderFamily(new FontRequest(authority, providerPackage, query, loadCertificateArrays(resources, defaultCertificatesId)), fetchStrategy, timeoutMs);
        }
        List<FontFileInfo> fonts = new ArrayList();
        // Collects every font element and skips other start tags until the family's end tag; a
        // family with no font children yields null.
        while (parser.next() != 3) {
            if (parser.getEventType() == 2) {
                if (parser.getName().equals("font")) {
                    fonts.add(readFontFile(parser, resources));
                } else {
                    skip(parser);
                }
            }
        }
        if (fonts.isEmpty()) {
            return null;
        }
        return new FontFamilyFiles(fonts.toArray(new FontFileInfo[fonts.size()]));
    }

    private static FontFileInfo readFontFile(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        boolean isItalic;
        int ttcIndexAttr;
        int variationAttr;
        int fontAttr;
        TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamilyFont);
        // For each of weight, style, ttc index, variation settings and font, the app-namespace
        // attribute wins over the android one when both are present. Weight defaults to 400 and
        // ttc index to 0.
        int weightAttr = array.hasValue(R.styleable.FontFamilyFont_fontWeight) ? R.styleable.FontFamilyFont_fontWeight : R.styleable.FontFamilyFont_android_fontWeight;
        int weight = array.getInt(weightAttr, DEFAULT_WEIGHT);
        if (STYLE_ITALIC == array.getInt(array.hasValue(R.styleable.FontFamilyFont_fontStyle) ? R.styleable.FontFamilyFont_fontStyle : R.styleable.FontFamilyFont_android_fontStyle, STYLE_NORMAL)) {
            isItalic = true;
        } else {
            isItalic = false;
        }
        if (array.hasValue(R.styleable.FontFamilyFont_ttcIndex)) {
            ttcIndexAttr = R.styleable.FontFamilyFont_ttcIndex;
        } else {
            ttcIndexAttr = R.styleable.FontFamilyFont_android_ttcIndex;
        }
        if (array.hasValue(R.styleable.FontFamilyFont_fontVariationSettings)) {
            variationAttr = R.styleable.FontFamilyFont_fontVariationSettings;
        } else {
            variationAttr = R.styleable.FontFamilyFont_android_fontVariationSettings;
        }
        String variationSettings = array.getString(variationAttr);
        int ttcIndex = array.getInt(ttcIndexAttr, 0);
        if (array.hasValue(R.styleable.FontFamilyFont_font)) {
            fontAttr = R.styleable.FontFamilyFont_font;
        } else {
            fontAttr = R.styleable.FontFamilyFont_android_font;
        }
        // The same attribute yields both a resource id, 0 if it is not a reference, and its string
        // form, used as the file name.
        int resourceId = array.getResourceId(fontAttr, 0);
        String filename = array.getString(fontAttr);
        array.recycle();
        // Consumes whatever remains inside the font element so that the caller resumes after its
        // end tag.
        while (parser.next() != 3) {
            skip(parser);
        }
        return new FontFileInfo(filename, weight, isItalic, variationSettings, ttcIndex, resourceId);
    }

    /**
     * Assumes the parser is on a start tag and counts nested start (2) and end (3) events. For
     * example, skipping from a in a, b, /b, /a moves depth 1→2→1→0 and stops on the closing a tag.
     */
    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case 2:
                    depth++;
                    break;
                case 3:
                    depth--;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each string is decoded with flag 0 (Base64.DEFAULT); a malformed string makes Base64.decode
     * throw IllegalArgumentException.
     */
    private static List<byte[]> decodeBase64List(String[] bases) {
        List<byte[]> out = new ArrayList();
        for (String base : bases) {
            out.add(Base64.decode(base, 0));
        }
        return out;
    }
}
