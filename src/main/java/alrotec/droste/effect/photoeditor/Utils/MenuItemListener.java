package alrotec.droste.effect.photoeditor.Utils;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Listener for events on the items of a menu.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface MenuItemListener {

  /**
   * Receives the host and the item being expanded, and neither may be null.
   */
  void onMenuItemActionExpand(@NonNull MenuHost menuHost, @NonNull MenuItem item);

  void onMenuItemActionCollapse(@NonNull MenuHost menuHost, @NonNull MenuItem item);
}
