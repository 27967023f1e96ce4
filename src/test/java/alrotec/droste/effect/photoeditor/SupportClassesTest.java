/*
 * Robolectric tests that drive the Utils support classes on their own and check one computed
 * result from each. The cases are a rectangle's centre, one solver pass placing a widget against
 * an already placed one, point tags after an insert and a removal, the layout an adapter inflates
 * for normal and drop-down views, a permission check made by the app itself, and card shadow
 * padding before and after the maximum elevation changes.
 */
package alrotec.droste.effect.photoeditor;

import static org.junit.Assert.*;

import android.Manifest;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

import alrotec.droste.effect.photoeditor.Utils.CardView;
import alrotec.droste.effect.photoeditor.Utils.ConstraintAnchor;
import alrotec.droste.effect.photoeditor.Utils.ConstraintSolver;
import alrotec.droste.effect.photoeditor.Utils.ConstraintWidget;
import alrotec.droste.effect.photoeditor.Utils.CursorViewAdapter;
import alrotec.droste.effect.photoeditor.Utils.IntRect;
import alrotec.droste.effect.photoeditor.Utils.PermissionChecker;
import alrotec.droste.effect.photoeditor.Utils.PointPath;
import alrotec.droste.effect.photoeditor.Utils.RoundRectCardDelegate;

@RunWith(RobolectricTestRunner.class)
public class SupportClassesTest {

    @Test
    public void layoutPlacesFromTheRightOrigin() {
        IntRect r = new IntRect();
        // The asserts read these as left, top, width and height: 100 + 40/2 = 120 and 200 + 20/2 =
        // 210.
        r.set(100, 200, 40, 20);
        assertEquals(120, r.centerX());
        assertEquals(210, r.centerY());
        // A widget anchored only on its left to a placed widget's right edge stays at the top.
        ConstraintWidget placed = new ConstraintWidget(100, 0, 40, 10);
        // Marks the target as already solved (isResolved reads this flag), so its edges are the
        // fixed point the widget is placed against.
        placed.solved = true;
        ConstraintWidget widget = new ConstraintWidget(0, 0, 30, 20);
        widget.optimizable = true;
        widget.connect(ConstraintAnchor.Type.LEFT, placed, ConstraintAnchor.Type.RIGHT);
        ConstraintSolver solver = new ConstraintSolver(Arrays.<ConstraintWidget>asList(widget));
        // The widgets are sorted before the constraints are applied.
        solver.getSortedWidgets();
        solver.applyConstraints();
        // 100 + 40 is the placed widget's right edge, and connect adds a margin of 0, giving 140.
        assertEquals(140, widget.x);
        // Nothing is connected vertically, so y keeps the 0 it was built with.
        assertEquals(0, widget.y);
    }

    @Test
    public void pointTagsFollowTheirPoints() {
        PointPath path = new PointPath();
        // This adds (0,0), (10,0) and (20,0) with tags 1, 2 and 3, taken from the third argument;
        // the indexes checked below need all three to be kept.
        for (int i = 0; i < 3; i++) {
            path.addPointIfDistant(i * 10, 0, i + 1, 1);
        }
        path.insertPoint(new PointF(5, 0), 1);
        // After inserting at index 1 the tags read [?, ?, 2, 3]: the old second point's tag moves
        // up by one.
        assertEquals(2, path.pointTags[2]);
        path.removePoint(0);
        // Removing index 0 shifts every tag down by one, so tags 2 and 3 sit at indexes 1 and 2
        // again.
        assertEquals(2, path.pointTags[1]);
        assertEquals(3, path.pointTags[2]);
    }

    @Test
    public void adapterInflatesEachLayoutForItsViews() {
        Context context = RuntimeEnvironment.getApplication();
        // There is no cursor and no column is mapped, so only the layouts are exercised.
        CursorViewAdapter adapter = new CursorViewAdapter(context, android.R.layout.simple_list_item_1, null, new String[0], new int[0], 0);
        adapter.setDropDownLayout(android.R.layout.simple_list_item_2);
        FrameLayout parent = new FrameLayout(context);
        assertTrue(adapter.newView(context, null, parent) instanceof TextView);
        // Only the two-line layout has text2, so finding it shows that the drop-down view used the
        // layout set on the line above, not the main one.
        assertNotNull(adapter.newDropDownView(context, null, parent).findViewById(android.R.id.text2));
    }

    @Test
    public void selfCallsAreChecked() {
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // No binder call is in progress in the test, so the caller is the app's own process, which
        // was just granted the permission.
        assertEquals(PermissionChecker.PERMISSION_GRANTED, PermissionChecker.checkCallingPermissionAllowingSelf(context, Manifest.permission.INTERNET, null));
    }

    @Test
    public void cardPaddingFollowsMaxElevation() {
        // A one-element array lets the anonymous card write the reported left padding where the
        // test can read it.
        final int[] padding = new int[1];
        CardView card = new CardView() {
            Drawable background;

            public Drawable getCardBackground() {
                return background;
            }

            public void setCardBackground(Drawable drawable) {
                background = drawable;
            }

            public boolean getPreventCornerOverlap() {
                // Corner overlap prevention is off, the case that the padding values below are
                // checked for.
                return false;
            }

            public void setMinSize(int width, int height) {
            }

            public void setShadowPadding(int left, int top, int right, int bottom) {
                padding[0] = left;
            }
        };
        RoundRectCardDelegate delegate = new RoundRectCardDelegate();
        delegate.initializeWithTint(card, RuntimeEnvironment.getApplication(), ColorStateList.valueOf(0), 4, 2, 2);
        assertEquals(2, padding[0]);
        delegate.setMaxElevation(card, 10);
        // When the maximum elevation rises from 2 to 10, the left padding follows from 2 to 10.
        assertEquals(10, padding[0]);
    }
}
