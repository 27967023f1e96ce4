/*
 * Builds a ColorStateList from a color selector XML resource. inflate skips to the first start
 * tag, parseSelector requires that tag to be selector, and parseItems reads each direct item child
 * into a color plus a state set, in document order. createFromResource runs this chain for a
 * resource id, closes the parser, and turns any exception into null. Items are resolved through
 * the theme when one is given, otherwise through plain resources.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import androidx.annotation.AnyRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class ColorStateListInflater {
    private ColorStateListInflater() {
    }

    @NonNull
    public static ColorStateList inflate(@NonNull Resources r, @NonNull XmlPullParser parser, @Nullable Resources.Theme theme) throws XmlPullParserException, IOException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        while (true) {
            int type = parser.next();
            // Event 2 is START_TAG and 1 is END_DOCUMENT. Other events such as text or comments
            // are skipped, and reaching the end with no start tag is an error.
            if (type == 2 || type == 1) {
                if (type != 2) {
                    throw new XmlPullParserException("No start tag found");
                }
                return parseSelector(r, parser, attrs, theme);
            }
        }
    }

    @NonNull
    public static ColorStateList parseSelector(@NonNull Resources r, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs, @Nullable Resources.Theme theme) throws XmlPullParserException, IOException {
        String name = parser.getName();
        if (name.equals("selector")) {
            return parseItems(r, parser, attrs, theme);
        }
        throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
    }

    @Nullable
    public static ColorStateList createFromResource(@NonNull Resources r, @AnyRes int resId, @Nullable Resources.Theme theme) {
        try (XmlResourceParser parser = r.getXml(resId)) {
            return inflate(r, parser, theme);
        } catch (Exception e) {
            return null;
        }
    }

    private static ColorStateList parseItems(@NonNull Resources r, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs, @Nullable Resources.Theme theme) throws XmlPullParserException, IOException {
        // Items are the selector's direct children, one level deeper than it. The loop stops at
        // the end of the document or at an end tag shallower than that, which is the selector's
        // own closing tag.
        int itemDepth = parser.getDepth() + 1;
        int[][] stateSets = new int[20][];
        int[] colors = new int[20];
        int count = 0;
        while (true) {
            int type = parser.next();
            if (type == 1) {
                break;
            }
            int depth = parser.getDepth();
            if (depth < itemDepth && type == 3) {
                break;
            }
            // Only item tags at that depth are read; other tags are passed over with no effect.
            if (type == 2 && depth <= itemDepth && parser.getName().equals("item")) {
                TypedArray values = obtainAttributes(r, theme, attrs, R.styleable.ColorStateListItem);
                int baseColor = values.getColor(R.styleable.ColorStateListItem_android_color, -65281);
                float alphaMod = 1.0f;
                int androidAlphaIndex = R.styleable.ColorStateListItem_android_alpha;
                // The platform android:alpha attribute takes priority over the library alpha
                // attribute; with neither, the color keeps its own alpha.
                if (values.hasValue(androidAlphaIndex)) {
                    alphaMod = values.getFloat(androidAlphaIndex, 1.0f);
                } else {
                    int alphaIndex = R.styleable.ColorStateListItem_alpha;
                    if (values.hasValue(alphaIndex)) {
                        alphaMod = values.getFloat(alphaIndex, 1.0f);
                    }
                }
                values.recycle();
                int attrCount = attrs.getAttributeCount();
                int[] states = new int[attrCount];
                int stateCount = 0;
                for (int index = 0; index < attrCount; index++) {
                    int attrRes = attrs.getAttributeNameResource(index);
                    // Every attribute other than color and the two alpha attributes is taken as a
                    // state, and the state set is trimmed to the number of states found.
                    if (attrRes != android.R.attr.color && attrRes != android.R.attr.alpha && attrRes != R.attr.alpha) {
                        // a state set to false is stored as its negated id
                        if (!attrs.getAttributeBooleanValue(index, false)) {
                            attrRes = -attrRes;
                        }
                        states[stateCount] = attrRes;
                        stateCount++;
                    }
                }
                int[] trimmed = StateSet.trimStateSet(states, stateCount);
                // The arrays returned by the helpers are kept, and colors and state sets share the
                // index count, so entry i of each belongs to the same item.
                colors = GrowingArrays.appendInt(colors, count, modulateAlpha(baseColor, alphaMod));
                stateSets = GrowingArrays.appendArray(stateSets, count, trimmed);
                count++;
            }
        }
        // Copies to exact-length arrays so the ColorStateList gets no unused trailing slots; an
        // empty selector gives zero entries.
        int[] resultColors = new int[count];
        int[][] resultStateSets = new int[count][];
        System.arraycopy(colors, 0, resultColors, 0, count);
        System.arraycopy(stateSets, 0, resultStateSets, 0, count);
        return new ColorStateList(resultStateSets, resultColors);
    }

    @ColorInt
    private static int modulateAlpha(@ColorInt int baseColor, @FloatRange(from = 0.0d, to = 1.0d) float alphaMod) {
        // Keeps the RGB bits and replaces alpha with the rounded product: alpha 255 with modifier
        // 0.5 gives 127.5, which rounds to 128.
        return (baseColor & 0xffffff) | (Math.round(((float) Color.alpha(baseColor)) * alphaMod) << 24);
    }

    private static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // With a theme, attributes are resolved through it with no default style; without one, the
        // Resources object resolves them directly.
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }
}
