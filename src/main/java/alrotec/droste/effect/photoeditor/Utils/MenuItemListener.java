package alrotec.droste.effect.photoeditor.Utils;

import android.view.MenuItem;

/**
 * Listener for events on the items of a menu.
 */
@RestrictedApi(RestrictedApi.Scope.LIBRARY_GROUP_PREFIX)
public interface MenuItemListener {

  /**
   * Receives the host and the item being expanded, and neither may be null.
   */
  void onMenuItemActionExpand(@NonNullParam MenuHost menuHost, @NonNullParam MenuItem item);

  void onMenuItemActionCollapse(@NonNullParam MenuHost menuHost, @NonNullParam MenuItem item);
}
