/*
 * Writes a short tag for an object into a StringBuilder: its simple class name, an opening brace
 * and its identity hash code in hex, or "null" for a null object.
 */
package alrotec.droste.effect.photoeditor.Utils;

import androidx.annotation.RestrictTo;


@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ObjectDescriber {
    private ObjectDescriber() {
    }

    public static void appendObjectTag(Object obj, StringBuilder stringBuilder) {
        if (obj == null) {
            stringBuilder.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the full name is cut after its last dot
        // instead; "a.b.Outer$1" becomes "Outer$1".
        if (simpleName == null || simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int lastDot = simpleName.lastIndexOf('.');
            if (lastDot > 0) {
                simpleName = simpleName.substring(lastDot + 1);
            }
        }
        // The identity hash ignores any overridden hashCode, and no closing brace is appended
        // here.
        stringBuilder.append(simpleName).append('{').append(Integer.toHexString(System.identityHashCode(obj)));
    }
}
