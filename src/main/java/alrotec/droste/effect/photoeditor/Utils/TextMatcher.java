/*
 * Tests count characters from start, in a char array or a CharSequence.
 */
package alrotec.droste.effect.photoeditor.Utils;

public interface TextMatcher {
    boolean matchChars(char[] chars, int start, int count);

    boolean matchSequence(CharSequence sequence, int start, int count);
}
