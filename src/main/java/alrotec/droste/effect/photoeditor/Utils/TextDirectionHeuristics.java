/*
 * Decides whether a stretch of text should be treated as right-to-left. Each heuristic pairs an
 * optional scanning algorithm with a default direction. The algorithm returns one of three states
 * for the range, and the default is used when the scan finds nothing decisive or there is no
 * algorithm. The public constants combine the first-strong scan, the any-RTL scan or no scan with
 * a fixed or locale-based default, and the static block builds the ones that need an algorithm.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.text.TextUtils;
import android.view.View;

import java.nio.CharBuffer;
import java.util.Locale;

public final class TextDirectionHeuristics {
    public static final TextDirectionHeuristic LTR = new TextDirectionHeuristicInternal(null, false);
    public static final TextDirectionHeuristic RTL = new TextDirectionHeuristicInternal(null, true);
    public static final TextDirectionHeuristic FIRSTSTRONG_LTR;
    public static final TextDirectionHeuristic FIRSTSTRONG_RTL;
    public static final TextDirectionHeuristic ANYRTL_LTR;
    public static final TextDirectionHeuristic LOCALE;
    /**
     * Three-way result of a scan; STATE_UNKNOWN makes a heuristic fall back to its default.
     */
    private static final int STATE_FALSE = 1;
    private static final int STATE_TRUE = 0;
    private static final int STATE_UNKNOWN = 2;

    public interface TextDirectionAlgorithm {
        int checkRtl(CharSequence charSequence, int start, int count);
    }

    public abstract static class TextDirectionHeuristicBase implements TextDirectionHeuristic {
        private final TextDirectionAlgorithm mAlgorithm;

        public abstract boolean defaultIsRtl();

        public TextDirectionHeuristicBase(TextDirectionAlgorithm algorithm) {
            this.mAlgorithm = algorithm;
        }

        /**
         * Maps the scan result to a boolean and falls back to defaultIsRtl for STATE_UNKNOWN.
         */
        private boolean doCheck(CharSequence text, int start, int count) {
            switch (this.mAlgorithm.checkRtl(text, start, count)) {
                case STATE_TRUE:
                    return true;
                case STATE_FALSE:
                    return false;
                default:
                    return defaultIsRtl();
            }
        }

        /**
         * Wraps the array in a CharBuffer so that both overloads share the same checks.
         */
        @Override
        public boolean isRtl(char[] array, int start, int count) {
            return isRtl(CharBuffer.wrap(array), start, count);
        }

        @Override
        public boolean isRtl(CharSequence text, int start, int count) {
            // The range must lie within the text: length 5 with start 3 and count 3 fails because
            // 5 - 3 is less than 3. A null algorithm skips the scan and returns the default.
            if (text == null || start < 0 || count < 0 || text.length() - count < start) {
                throw new IllegalArgumentException();
            } else if (this.mAlgorithm == null) {
                return defaultIsRtl();
            } else {
                return doCheck(text, start, count);
            }
        }
    }

    public static class TextDirectionHeuristicInternal extends TextDirectionHeuristicBase {
        private final boolean mDefaultIsRtl;

        public TextDirectionHeuristicInternal(TextDirectionAlgorithm algorithm, boolean defaultIsRtl) {
            super(algorithm);
            this.mDefaultIsRtl = defaultIsRtl;
        }

        @Override
        public boolean defaultIsRtl() {
            return this.mDefaultIsRtl;
        }
    }

    /**
     * With mLookForRtl set, returns STATE_TRUE at the first strong right-to-left character.
     * Otherwise it returns STATE_FALSE if it saw any strong left-to-right character, and
     * STATE_UNKNOWN if no character was strong, so "abc" gives false and "123" falls back to the
     * default.
     */
    public static class AnyStrong implements TextDirectionAlgorithm {
        private final boolean mLookForRtl;
        public static final AnyStrong INSTANCE_RTL = new AnyStrong(true);

        private AnyStrong(boolean lookForRtl) {
            this.mLookForRtl = lookForRtl;
        }

        @Override
        public int checkRtl(CharSequence cs, int start, int count) {
            boolean haveUnlookedFor = false;
            int end = start + count;
            for (int i = start; i < end; i++) {
                switch (TextDirectionHeuristics.isRtlText(Character.getDirectionality(cs.charAt(i)))) {
                    case STATE_TRUE:
                        if (this.mLookForRtl) {
                            return STATE_TRUE;
                        }
                        break;
                    case STATE_FALSE:
                        if (!this.mLookForRtl) {
                            return STATE_FALSE;
                        }
                        break;
                    default:
                        // Characters that are not strong neither decide the result nor count as
                        // seen.
                        continue;
                }
                haveUnlookedFor = true;
            }
            if (haveUnlookedFor) {
                return this.mLookForRtl ? STATE_FALSE : STATE_TRUE;
            } else {
                return STATE_UNKNOWN;
            }
        }
    }

    /**
     * Returns the state of the first character that isRtlTextOrFormat classifies, so leading
     * spaces and digits are skipped. It returns STATE_UNKNOWN if no character qualifies or count
     * is 0.
     */
    public static class FirstStrong implements TextDirectionAlgorithm {
        public static final FirstStrong INSTANCE = new FirstStrong();

        private FirstStrong() {
        }

        @Override
        public int checkRtl(CharSequence cs, int start, int count) {
            int end = start + count;
            int result = STATE_UNKNOWN;
            for (int i = start; i < end && result == STATE_UNKNOWN; i++) {
                result = TextDirectionHeuristics.isRtlTextOrFormat(Character.getDirectionality(cs.charAt(i)));
            }
            return result;
        }
    }

    /**
     * Has no algorithm, so isRtl returns the default locale's layout direction, looked up on every
     * call after the range checks.
     */
    public static class LocaleChecker extends TextDirectionHeuristicBase {
        public static final LocaleChecker INSTANCE = new LocaleChecker();

        public LocaleChecker() {
            super(null);
        }

        @Override
        public boolean defaultIsRtl() {
            return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        }
    }

    static {
        // Both first-strong heuristics share one scanner and differ only in their default.
        FirstStrong firstStrong = FirstStrong.INSTANCE;
        FIRSTSTRONG_LTR = new TextDirectionHeuristicInternal(firstStrong, false);
        FIRSTSTRONG_RTL = new TextDirectionHeuristicInternal(firstStrong, true);
        ANYRTL_LTR = new TextDirectionHeuristicInternal(AnyStrong.INSTANCE_RTL, false);
        LOCALE = LocaleChecker.INSTANCE;
    }

    private TextDirectionHeuristics() {
    }

    /**
     * Only the strong left-to-right, right-to-left and Arabic letter classes decide; every other
     * class gives STATE_UNKNOWN.
     */
    public static int isRtlText(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return STATE_FALSE;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return STATE_TRUE;
            default:
                return STATE_UNKNOWN;
        }
    }

    // like isRtlText, but also counts embedding and override marks
    public static int isRtlTextOrFormat(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                return STATE_FALSE;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                return STATE_TRUE;
            default:
                return STATE_UNKNOWN;
        }
    }
}
