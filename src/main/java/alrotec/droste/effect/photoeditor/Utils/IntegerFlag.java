/*
 * An Integer flag that has a name and a default value, both handed to zzbez's constructor.
 */
package alrotec.droste.effect.photoeditor.Utils;

import com.google.android.gms.internal.zzbez;

public final class IntegerFlag extends zzbez<Integer>
{
    public IntegerFlag(final String name, final Integer defaultValue) {
        super(name, defaultValue);
    }
}
