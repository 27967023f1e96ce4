package alrotec.droste.effect.photoeditor.Utils;

import android.view.Menu;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface ExtendedMenu extends Menu
{
    static final int USER_SHIFT = 0;
    static final int CATEGORY_SHIFT = 16;
    /**
     * These masks split an int into its low and high 16-bit halves. CATEGORY_SHIFT moves a value between
     * the two halves.
     */
    static final int USER_MASK = 0xFFFF;
    static final int CATEGORY_MASK = 0xFFFF0000;
    static final int FLAG_KEEP_OPEN_ON_SUBMENU_OPENED = 4;
    static final int SUPPORTED_MODIFIERS_MASK = 69647;

    @Override
    void setGroupDividerEnabled(boolean drawDividers);
}
