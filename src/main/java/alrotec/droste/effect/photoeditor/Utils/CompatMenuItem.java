package alrotec.droste.effect.photoeditor.Utils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.core.view.ActionProvider;

/**
 * Superset of {@link android.view.MenuItem} which includes new methods added in later
 * APIs.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface CompatMenuItem extends MenuItem {
    /**
     * Show-as-action flags: 4 and 8 are separate bits that can be OR-ed with 0, 1 or 2.
     */
    int SHOW_NEVER = 0;

    int SHOW_ALWAYS = 1;

    int SHOW_IF_ROOM = 2;

    int SHOW_WITH_TEXT = 4;

    int SHOW_COLLAPSE_ACTION_VIEW = 8;
    /**
     * Returns CompatMenuItem rather than MenuItem, so calls can be chained on this type.
     */
    CompatMenuItem setContentDescription(CharSequence contentDescription);
    @Override
    CharSequence getContentDescription();

    CompatMenuItem setTooltipText(CharSequence tooltipText);
    @Override
    CharSequence getTooltipText();

    /**
     * The action provider is the ActionProvider type, set and read through this pair.
     */
    CompatMenuItem setSupportActionProvider(ActionProvider actionProvider);
    ActionProvider getSupportActionProvider();

    @Override
    boolean collapseActionView();

    @Override
    boolean expandActionView();

    @Override
    boolean isActionViewExpanded();

    /**
     * isActionViewExpandable and isActionViewAvailable have no MenuItem counterpart.
     */
    boolean isActionViewExpandable();

    @Override
    View getActionView();

    boolean isActionViewAvailable();

    @Override
    ColorStateList getIconTintList();

    @Override
    MenuItem setIconTintList(ColorStateList tintList);

    @Override
    PorterDuff.Mode getIconTintMode();

    @Override
    MenuItem setIconTintMode(PorterDuff.Mode tintMode);

    @Override
    MenuItem setActionView(View view);

    @Override
    MenuItem setActionView(int resId);

    /**
     * setShowAsActionFlags returns the item for chaining; setShowAsAction below returns nothing.
     */
    @Override
    MenuItem setShowAsActionFlags(int actionEnum);

    /**
     * Sets the alphabetic shortcut together with its modifier keys.
     */
    @Override
    MenuItem setAlphabeticShortcut(char alphaChar, int alphaModifiers);

    /**
     * Returns the modifier keys of the alphabetic shortcut.
     */
    @Override
    int getAlphabeticModifiers();

    /**
     * Sets the numeric shortcut together with its modifier keys.
     */
    @Override
    MenuItem setNumericShortcut(char numericChar, int numericModifiers);

    /**
     * Returns the modifier keys of the numeric shortcut.
     */
    @Override
    int getNumericModifiers();

    /**
     * Sets the numeric and alphabetic shortcuts together with their modifier keys.
     */
    @Override
    MenuItem setShortcut(char numericChar, char alphaChar, int numericModifiers, int alphaModifiers);

    /**
     * Changes the action flags of the item.
     */
    @Override
    void setShowAsAction(int actionFlag);
}
