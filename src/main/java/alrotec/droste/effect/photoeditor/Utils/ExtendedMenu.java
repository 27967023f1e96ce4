package alrotec.droste.effect.photoeditor.Utils;

import android.view.Menu;

@LibraryRestriction(LibraryRestriction.VisibilityLevel.LIBRARY_GROUP_PREFIX)
public interface ExtendedMenu extends Menu
{
    static final int ZERO_FLAG = 0;
    static final int SHIFT_16 = 16;
    /**
     * These masks split an int into its low and high 16-bit halves. SHIFT_16 moves a value between
     * the two halves.
     */
    static final int LOW_16_MASK = 0xFFFF;
    static final int HIGH_16_MASK = 0xFFFF0000;
    static final int FLAG_FOUR = 4;
    static final int COMBINED_FLAGS = 69647;

    @Override
    void setGroupDividerEnabled(boolean drawDividers);
}
