package alrotec.droste.effect.photoeditor.Utils;

/**
 * Decides whether a run of text is right-to-left. As a TextMatcher it matches RTL text.
 */
public interface TextDirectionHeuristic extends TextMatcher {
    boolean isRtl(char[] array, int start, int count);

    boolean isRtl(CharSequence text, int start, int count);

    @Override
    default boolean matchChars(char[] chars, int start, int count) {
        return isRtl(chars, start, count);
    }

    @Override
    default boolean matchSequence(CharSequence sequence, int start, int count) {
        return isRtl(sequence, start, count);
    }
}
