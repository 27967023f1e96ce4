/*
 * Gives devices older than KitKat the list scroll check and scroll-by that ListView has from
 * KitKat on. Both are worked out from the children currently laid out.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class ListViewCompat {
    private ListViewCompat() {
    }

    /**
     * A positive direction asks about scrolling down. Down is possible when items lie past the
     * last child or that child ends below the bottom padding. Up is possible when the first
     * position is past 0 or the first child starts above the top padding.
     */
    public static boolean canScrollListCompat(@NonNullAnnotation ListView listView, int direction) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return listView.canScrollList(direction);
        } else {
            final int childCount = listView.getChildCount();
            // With no children laid out there is nothing to measure, so no scrolling is reported.
            if (childCount == 0) {
                return false;
            }
            final int firstPosition = listView.getFirstVisiblePosition();
            if (direction > 0) {
                final int lastBottom = listView.getChildAt(childCount - 1).getBottom();
                return firstPosition + childCount < listView.getCount() ||
                        lastBottom > listView.getHeight() - listView.getListPaddingBottom();
            } else {
                final int firstTop = listView.getChildAt(0).getTop();
                return firstPosition > 0 || firstTop < listView.getListPaddingTop();
            }
        }
    }

    public static void scrollListByCompat(@NonNullAnnotation ListView listView, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            listView.scrollListBy(y);
        } else {
            final int firstPosition = listView.getFirstVisiblePosition();
            if (firstPosition == AdapterView.INVALID_POSITION) {
                return;
            }
            final View firstView = listView.getChildAt(0);
            if (firstView == null) {
                return;
            }
            // Moves the first visible child up by y pixels, so a top of -10 with y of 30 becomes
            // -40.
            final int newTop = firstView.getTop() - y;
            listView.setSelectionFromTop(firstPosition, newTop);
        }
    }

}
