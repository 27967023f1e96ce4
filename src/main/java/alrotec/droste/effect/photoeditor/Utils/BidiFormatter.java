/*
 * Wraps a piece of text in Unicode directional controls so it keeps its own direction inside text
 * of a given context direction. A TextMatcher heuristic decides whether the text is right-to-left.
 * If that differs from the context, the text is enclosed in an RLE or LRE embedding closed by PDF,
 * and LRM or RLM marks may be added around it. The marks are chosen with TextDirectionAnalyzer,
 * which scans Unicode directionality classes forwards for the entry direction and backwards for
 * the exit direction while tracking embedding depth. Builder and the getInstance methods set the
 * context from a boolean or a locale, and return one of two shared instances unless flags or
 * heuristic differ from the defaults.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.Locale;

public final class BidiFormatter {
    private static final char LRE_CHAR = '\u202a';
    private static final char LRM_CHAR = '\u200e';
    private static final String LRM_STRING = Character.toString(LRM_CHAR);
    private static final char PDF_CHAR = '\u202c';
    private static final char RLE_CHAR = '\u202b';
    private static final char RLM_CHAR = '\u200f';
    private static final String RLM_STRING = Character.toString(RLM_CHAR);
    public static final TextMatcher DEFAULT_HEURISTIC = TextDirectionHeuristics.FIRSTSTRONG_LTR;
    /**
     * Builder.build hands out these shared instances whenever flags and heuristic are the
     * defaults; the formatter's own fields are final, so sharing them adds no per-caller state.
     */
    public static final BidiFormatter DEFAULT_LTR_INSTANCE = new BidiFormatter(false, BidiFormatter.DEFAULT_FLAGS, DEFAULT_HEURISTIC);
    public static final BidiFormatter DEFAULT_RTL_INSTANCE = new BidiFormatter(true, BidiFormatter.DEFAULT_FLAGS, DEFAULT_HEURISTIC);
    /**
     * Equals FLAG_STEREO_RESET, so stereo reset is on unless a Builder clears it. Being a
     * compile-time constant, its use in the instances above, before this declaration, reads 2
     * rather than 0.
     */
    private static final int DEFAULT_FLAGS = 2;
    /**
     * Analyzer results: -1 means left-to-right, 1 right-to-left, 0 unknown.
     */
    private static final int DIR_LTR = -1;
    private static final int DIR_RTL = 1;
    private static final int DIR_UNKNOWN = 0;
    private static final String EMPTY_STRING = "";
    private static final int FLAG_STEREO_RESET = 2;
    private final boolean isRtlContext;
    private final int flags;
    private final TextMatcher textDirectionHeuristic;

    /**
     * Walks a CharSequence with the cursor pos, one code point at a time in either direction,
     * returning Character directionality classes; lastChar holds the last char read. When isHtml
     * is set, a skipped tag or entity is reported as 12 (whitespace) and an unmatched delimiter as
     * 13 (other neutral). Each scan resets pos itself, so one instance can run both.
     */
    public static class TextDirectionAnalyzer {
        /**
         * 1792 is 0x700; the directionality of every char below it is cached once at class load.
         */
        private static final int MAX_TABLE_CHAR = 1792;

        private static final byte[] DIRECTIONALITY_TABLE = new byte[MAX_TABLE_CHAR];
        private char lastChar;
        private final boolean isHtml;
        private final int length;
        private int pos;
        private final CharSequence text;

        static {
            for (int i = 0; i < MAX_TABLE_CHAR; i++) {
                DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
            }
        }

        public TextDirectionAnalyzer(CharSequence text, boolean isHtml) {
            this.text = text;
            this.isHtml = isHtml;
            this.length = text.length();
        }

        private static byte directionalityOf(char ch) {
            return ch < '\u0700' ? DIRECTIONALITY_TABLE[ch] : Character.getDirectionality(ch);
        }

        /**
         * Runs after previousDirectionality consumed a ';'. Walks back to the matching '&' and
         * reports the entity as whitespace (12), leaving pos on the '&'. If the start or another
         * ';' comes first, pos and lastChar are restored and 13 is returned, so the ';' counts as
         * plain punctuation.
         */
        private byte skipEntityBackward() {
            int savePos = this.pos;
            char charAt;
            do {
                int i = this.pos;
                if (i <= 0) {
                    break;
                }
                CharSequence charSequence = this.text;
                this.pos = i - 1;
                charAt = charSequence.charAt(this.pos);
                this.lastChar = charAt;
                if (charAt == '&') {
                    return (byte) 12;
                }
            } while (charAt != ';');
            this.pos = savePos;
            this.lastChar = ';';
            return (byte) 13;
        }

        /**
         * Runs after nextDirectionality consumed an '&'. Advances past the next ';', or to the end
         * when there is none, and reports whitespace (12) either way, so an unterminated entity
         * takes in the rest of the text.
         */
        private byte skipEntityForward() {
            int i;
            do {
                i = this.pos;
                if (i >= this.length) {
                    return (byte) 12;
                }
                CharSequence charSequence = this.text;
                i = i + 1;
                this.pos = i;
                this.lastChar = charSequence.charAt(i - 1);
            } while (this.lastChar != ';');
            return (byte) 12;
        }

        /**
         * Runs after a '>' was consumed. Walks back to the opening '<', skipping quoted attribute
         * values so angle brackets inside quotes are ignored, and reports 12. Reaching the start
         * or another '>' first restores pos and returns 13 with lastChar '>'.
         */
        private byte skipTagBackward() {
            int savePos = this.pos;
            while (true) {
                int i = this.pos;
                if (i <= 0) {
                    break;
                }
                CharSequence charSequence = this.text;
                this.pos = i - 1;
                char c = charSequence.charAt(i - 1);
                this.lastChar = c;
                if (c == '<') {
                    return (byte) 12;
                }
                if (c == '>') {
                    break;
                }
                if (c == '\"' || c == '\'') {
                    int i2;
                    char quote = c;
                    do {
                        i = this.pos;
                        if (i <= 0) {
                            break;
                        }
                        charSequence = this.text;
                        this.pos = i - 1;
                        this.lastChar = charSequence.charAt(i - 1);
                        i2 = this.lastChar;
                    } while (i2 != quote);
                }
            }
            this.pos = savePos;
            this.lastChar = '>';
            return (byte) 13;
        }

        /**
         * Forward mirror of skipTagBackward: after a '<', advances past the closing '>' and
         * reports 12. Running off the end restores pos to just after the '<' and returns 13.
         */
        private byte skipTagForward() {
            int savePos = this.pos;
            while (true) {
                int i = this.pos;
                if (i < this.length) {
                    CharSequence charSequence = this.text;
                    this.pos = i + 1;
                    char c = charSequence.charAt(i);
                    this.lastChar = c;
                    if (c == '>') {
                        return (byte) 12;
                    }
                    if (c == '\"' || c == '\'') {
                        int i2;
                        char quote = c;
                        do {
                            i = this.pos;
                            if (i >= this.length) {
                                break;
                            }
                            charSequence = this.text;
                            this.pos = i + 1;
                            this.lastChar = charSequence.charAt(i);
                            i2 = this.lastChar;
                        } while (i2 != quote);
                    }
                } else {
                    this.pos = savePos;
                    this.lastChar = '<';
                    return (byte) 13;
                }
            }
        }

        /**
         * Precondition: pos > 0. A low surrogate steps back over the whole pair via
         * codePointBefore and skips the HTML checks. With isHtml set, a '>' or ';' starts tag or
         * entity skipping.
         */
        public byte previousDirectionality() {
            this.lastChar = this.text.charAt(this.pos - 1);
            if (Character.isLowSurrogate(this.lastChar)) {
                int codePoint = Character.codePointBefore(this.text, this.pos);
                this.pos -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            this.pos--;
            byte dir = directionalityOf(this.lastChar);
            if (!this.isHtml) {
                return dir;
            }
            if (this.lastChar == '>') {
                return skipTagBackward();
            }
            if (this.lastChar != ';') {
                return dir;
            }
            return skipEntityBackward();
        }

        /**
         * Precondition: pos < length. A high surrogate advances by charCount, one or two chars;
         * with isHtml set, '<' or '&' starts tag or entity skipping.
         */
        public byte nextDirectionality() {
            this.lastChar = this.text.charAt(this.pos);
            if (Character.isHighSurrogate(this.lastChar)) {
                int codePoint = Character.codePointAt(this.text, this.pos);
                this.pos += Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            this.pos++;
            byte dir = directionalityOf(this.lastChar);
            if (!this.isHtml) {
                return dir;
            }
            if (this.lastChar == '<') {
                return skipTagForward();
            }
            if (this.lastChar != '&') {
                return dir;
            }
            return skipEntityForward();
        }

        /**
         * Returns -1, 1 or 0. embeddingLevel tracks the current embedding depth. A strong
         * character at depth 0 answers at once. Otherwise firstNonEmptyEmbeddingLevel takes the
         * depth of the first character met inside an embedding that is not a boundary neutral or an
         * embedding control, and a nonzero value ends the forward scan.
         */
        public int getEntryDirection() {
            int embeddingLevelDir = BidiFormatter.DIR_UNKNOWN;
            int firstNonEmptyEmbeddingLevel = BidiFormatter.DIR_UNKNOWN;
            this.pos = BidiFormatter.DIR_UNKNOWN;
            int embeddingLevel = BidiFormatter.DIR_UNKNOWN;
            while (this.pos < this.length && firstNonEmptyEmbeddingLevel == 0) {
                // Cases are Character directionality classes: 0 left-to-right, 1 and 2
                // right-to-left and Arabic, 9 boundary neutral, 14 to 17 LRE, LRO, RLE and RLO, 18
                // PDF.
                switch (nextDirectionality()) {
                    case (byte) 0:
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        break;
                    case BidiFormatter.DIR_RTL /*1*/:
                    case (byte) 2:
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        break;
                    case (byte) 9:
                        continue;
                    case (byte) 14:
                    case (byte) 15:
                        embeddingLevel++;
                        embeddingLevelDir = -1;
                        continue;
                    case (byte) 16:
                    case (byte) 17:
                        embeddingLevel++;
                        embeddingLevelDir = BidiFormatter.DIR_RTL;
                        continue;
                    case (byte) 18:
                        embeddingLevel--;
                        embeddingLevelDir = BidiFormatter.DIR_UNKNOWN;
                        continue;
                    default:
                        break;
                }
                // Reached for strong characters inside an embedding and for every other class. At
                // depth 0 the value stays 0, so neutrals before the first strong character do not
                // end the loop.
                firstNonEmptyEmbeddingLevel = embeddingLevel;
            }
            if (firstNonEmptyEmbeddingLevel == 0) {
                return BidiFormatter.DIR_UNKNOWN;
            }
            // embeddingLevelDir holds the direction of the embedding or override opened just before that
            // character. A PDF in between leaves it at 0, and then the backward scan looks for the
            // control that opened that depth.
            if (embeddingLevelDir != 0) {
                return embeddingLevelDir;
            }
            // Example: for RLE, LRE, PDF, 'a', the forward scan stops after 'a' at depth 1 with
            // embeddingLevelDir 0. Going back, PDF raises the count to 2, LRE lowers it to 1
            // without matching, and RLE at depth 1 matches and gives 1.
            while (this.pos > 0) {
                switch (previousDirectionality()) {
                    case (byte) 14:
                    case (byte) 15:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case (byte) 16:
                    case (byte) 17:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case (byte) 18:
                        embeddingLevel++;
                        break;
                    default:
                        break;
                }
            }
            return BidiFormatter.DIR_UNKNOWN;
        }

        /**
         * Scans backwards. A strong character at depth 0 answers at once. Otherwise
         * lastNonEmptyEmbeddingLevel records the depth of the last character that is not a boundary
         * neutral, and the direction of the control that opened that depth is returned.
         */
        public int getExitDirection() {
            int lastNonEmptyEmbeddingLevel = BidiFormatter.DIR_UNKNOWN;
            this.pos = this.length;
            int embeddingLevel = BidiFormatter.DIR_UNKNOWN;
            // Depth grows when a PDF is passed going back and shrinks at each opener, so the
            // opener whose depth equals lastNonEmptyEmbeddingLevel encloses the last non-neutral
            // character. Example: for 'a', RLE, 'b', PDF, the PDF gives depth 1, 'b' records 1,
            // and RLE at depth 1 returns 1, even though 'a' outside the embedding is
            // left-to-right.
            while (this.pos > 0) {
                switch (previousDirectionality()) {
                    case (byte) 0:
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                            break;
                        }
                        break;
                    case BidiFormatter.DIR_RTL /*1*/:
                    case (byte) 2:
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                            break;
                        }
                        break;
                    case (byte) 9:
                        break;
                    case (byte) 14:
                    case (byte) 15:
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case (byte) 16:
                    case (byte) 17:
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case (byte) 18:
                        embeddingLevel++;
                        break;
                    default:
                        if (lastNonEmptyEmbeddingLevel != 0) {
                            break;
                        }
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                }
            }
            return BidiFormatter.DIR_UNKNOWN;
        }
    }

    /**
     * Each constructor resets flags and heuristic to the defaults and only chooses the context
     * direction.
     */
    public static final class Builder {
        private int flags;
        private boolean isRtlContext;
        private TextMatcher textDirectionHeuristic;

        /**
         * The context comes from the default locale as it is at construction time.
         */
        public Builder() {
            initialize(BidiFormatter.isRtlLocale(Locale.getDefault()));
        }

        public Builder(boolean rtlContext) {
            initialize(rtlContext);
        }

        public Builder(Locale locale) {
            initialize(BidiFormatter.isRtlLocale(locale));
        }

        private static BidiFormatter getDefaultInstance(boolean isRtlContext) {
            return isRtlContext ? BidiFormatter.DEFAULT_RTL_INSTANCE : BidiFormatter.DEFAULT_LTR_INSTANCE;
        }

        private void initialize(boolean isRtlContext) {
            this.isRtlContext = isRtlContext;
            this.textDirectionHeuristic = BidiFormatter.DEFAULT_HEURISTIC;
            this.flags = DEFAULT_FLAGS;
        }

        /**
         * The heuristic is compared by identity, so an equal but distinct heuristic still produces
         * a new formatter.
         */
        public BidiFormatter build() {
            if (this.flags != DEFAULT_FLAGS || this.textDirectionHeuristic != BidiFormatter.DEFAULT_HEURISTIC) {
                return new BidiFormatter(this.isRtlContext, this.flags, this.textDirectionHeuristic);
            }
            return getDefaultInstance(this.isRtlContext);
        }

        public Builder setTextDirectionHeuristic(TextMatcher heuristic) {
            this.textDirectionHeuristic = heuristic;
            return this;
        }

        /**
         * Only the stereo-reset bit changes; other flag bits are kept.
         */
        public Builder setStereoReset(boolean stereoReset) {
            if (stereoReset) {
                this.flags |= FLAG_STEREO_RESET;
            } else {
                this.flags &= ~FLAG_STEREO_RESET;
            }
            return this;
        }
    }

    public BidiFormatter(boolean isRtlContext, int flags, TextMatcher textDirectionHeuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.textDirectionHeuristic = textDirectionHeuristic;
    }

    /**
     * Both helpers run the analyzer with isHtml false, so the formatter never skips HTML tags or
     * entities.
     */
    private static int getEntryDirection(CharSequence str) {
        return new TextDirectionAnalyzer(str, false).getEntryDirection();
    }

    private static int getExitDirection(CharSequence str) {
        return new TextDirectionAnalyzer(str, false).getExitDirection();
    }

    public static BidiFormatter getInstance() {
        return new Builder().build();
    }

    public static BidiFormatter getInstanceForLocale(Locale locale) {
        return new Builder(locale).build();
    }

    public static BidiFormatter getInstanceForRtl(boolean rtlContext) {
        return new Builder(rtlContext).build();
    }

    /**
     * TextUtils.getLayoutDirectionFromLocale returns 1, View.LAYOUT_DIRECTION_RTL, for
     * right-to-left locales.
     */
    public static boolean isRtlLocale(Locale loc) {
        return TextUtils.getLayoutDirectionFromLocale(loc) == 1;
    }

    /**
     * In a left-to-right context, a right-to-left heuristic result or a right-to-left exit
     * direction yields LRM; otherwise that context gets no mark. In a right-to-left context RLM is
     * added unless the heuristic says right-to-left and the exit direction is not left-to-right.
     */
    private String getTrailingMark(CharSequence str, TextMatcher heuristic) {
        boolean isRtl = heuristic.matchSequence(str, 0, str.length());
        if (!this.isRtlContext && (isRtl || getExitDirection(str) == 1)) {
            return LRM_STRING;
        }
        if (!this.isRtlContext || (isRtl && getExitDirection(str) != -1)) {
            return EMPTY_STRING;
        }
        return RLM_STRING;
    }

    /**
     * Same decision as getTrailingMark, but based on the entry direction, so it concerns how the
     * text meets what comes before it.
     */
    private String getLeadingMark(CharSequence str, TextMatcher heuristic) {
        boolean isRtl = heuristic.matchSequence(str, 0, str.length());
        if (!this.isRtlContext && (isRtl || getEntryDirection(str) == 1)) {
            return LRM_STRING;
        }
        if (!this.isRtlContext || (isRtl && getEntryDirection(str) != -1)) {
            return EMPTY_STRING;
        }
        return RLM_STRING;
    }

    public boolean isStereoReset() {
        return (this.flags & FLAG_STEREO_RESET) != 0;
    }

    /**
     * The heuristic runs over the whole text; a null str fails on str.length().
     */
    public boolean isRtlText(CharSequence str) {
        return this.textDirectionHeuristic.matchSequence(str, 0, str.length());
    }

    public boolean isRtlString(String str) {
        return isRtlText(str);
    }

    public boolean isRtlContext() {
        return this.isRtlContext;
    }

    public CharSequence unicodeWrap(CharSequence str) {
        return wrapWithDirection(str, this.textDirectionHeuristic, true);
    }

    public CharSequence unicodeWrap(CharSequence str, TextMatcher heuristic) {
        return wrapWithDirection(str, heuristic, true);
    }

    /**
     * Null gives null; otherwise a new SpannableStringBuilder is built. The marks use the fixed
     * RTL or LTR heuristic chosen from isRtl, not the caller's heuristic; the leading mark needs
     * both isolate and stereo reset, the trailing mark only isolate.
     */
    public CharSequence wrapWithDirection(CharSequence str, TextMatcher heuristic, boolean isolate) {
        if (str == null) {
            return null;
        }
        boolean isRtl = heuristic.matchSequence(str, 0, str.length());
        SpannableStringBuilder builderResult = new SpannableStringBuilder();
        if (isStereoReset() && isolate) {
            builderResult.append(getLeadingMark(str, isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR));
        }
        // Example: in a left-to-right context, text judged right-to-left becomes RLE + text + PDF;
        // text matching the context is appended unchanged.
        if (isRtl != this.isRtlContext) {
            char c2 = isRtl ? RLE_CHAR : LRE_CHAR;
            builderResult.append(c2);
            builderResult.append(str);
            builderResult.append(PDF_CHAR);
        } else {
            builderResult.append(str);
        }
        if (isolate) {
            builderResult.append(getTrailingMark(str, isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR));
        }
        return builderResult;
    }

    public CharSequence wrapWithOptionalMarks(CharSequence str, boolean isolateDirection) {
        return wrapWithDirection(str, this.textDirectionHeuristic, isolateDirection);
    }

    public String unicodeWrapString(String str) {
        return wrapString(str, this.textDirectionHeuristic, true);
    }

    public String unicodeWrapString(String str, TextMatcher heuristic) {
        return wrapString(str, heuristic, true);
    }

    /**
     * Null passes through; otherwise the wrapped CharSequence is flattened with toString, which
     * drops any spans.
     */
    public String wrapString(String str, TextMatcher heuristic, boolean isolate) {
        if (str == null) {
            return null;
        }
        return wrapWithDirection(str, heuristic, isolate).toString();
    }

    public String unicodeWrapStringOptional(String str, boolean isolateDirection) {
        return wrapString(str, this.textDirectionHeuristic, isolateDirection);
    }
}
