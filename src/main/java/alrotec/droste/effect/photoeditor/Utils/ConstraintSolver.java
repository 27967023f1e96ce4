/*
 * Places widgets directly from the widgets their anchors point at, after setting aside those that
 * need full solving. getSortedWidgets must run first. It starts a walk at each non-optimizable
 * widget and follows helper items and anchor targets, putting everything reached into
 * sortedWidgets and flagging each as collected. The rest of widgets goes into unsortedWidgets.
 * applyConstraints then runs solveWidget on each of those, and solveWidget first solves any
 * unsolved widget an anchor points at so that its position is current. The horizontal and vertical
 * sets and chain lists use 0 for horizontal and 1 for vertical.
 */
package alrotec.droste.effect.photoeditor.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConstraintSolver {

    public int cycleIndex = -1;

    public int cycleCount = -1;

    public boolean optimized = false;

    /**
     * The array reference is final, but its two slots, both starting at -1, can still be written.
     */
    public final int[] groupIds = {-1, -1};

    public List<ConstraintWidget> horizontalChains = new ArrayList<ConstraintWidget>();

    public List<ConstraintWidget> verticalChains = new ArrayList<ConstraintWidget>();

    public HashSet<ConstraintWidget> horizontalWidgets = new HashSet<ConstraintWidget>();

    public HashSet<ConstraintWidget> verticalWidgets = new HashSet<ConstraintWidget>();

    /**
     * Filled by getSortedWidgets; while it is non-empty, later calls to that method return it as
     * it stands.
     */
    public List<ConstraintWidget> sortedWidgets = new ArrayList<ConstraintWidget>();

    /**
     * Starts empty and is filled by getSortedWidgets, so call that before applyConstraints.
     */
    public List<ConstraintWidget> unsortedWidgets = new ArrayList<ConstraintWidget>();

    /**
     * The caller's list is stored as is, not copied, so later changes the caller makes to it show
     * up here.
     */
    public List<ConstraintWidget> widgets;

    public ConstraintSolver(List<ConstraintWidget> widgets) {
        this.widgets = widgets;
    }

    public ConstraintSolver(List<ConstraintWidget> widgets, boolean optimized) {
        this.widgets = widgets;
        this.optimized = optimized;
    }

    /**
     * Depth-first walk that adds each widget once: the collected flag is set before any recursion,
     * which also ends loops between anchors. A resolved widget is added, but its neighbours are
     * not followed. For a HelperWidget the first size entries of items are followed, then every
     * anchor target except one owned by this widget's parent. The flags are not cleared here, so a
     * widget flagged in an earlier pass is skipped.
     */
    private void collectDependents(ArrayList<ConstraintWidget> arrayList, ConstraintWidget widget) {
        if (widget.collected) return;

        arrayList.add(widget);
        widget.collected = true;

        if (widget.isResolved()) return;
        if (widget instanceof HelperWidget) {
            HelperWidget group = (HelperWidget) widget;
            int count = group.size;
            for (int i = 0; i < count; i++) {
                collectDependents(arrayList, group.items[i]);
            }
        }
        int anchorCount = widget.anchors.length;
        for (int i = 0; i < anchorCount; i++) {
            ConstraintAnchor anchor = widget.anchors[i];
            ConstraintAnchor target = anchor.target;
            if (target != null) {
                ConstraintWidget owner = target.owner;
                if (target != null && owner != widget.getParent()) {
                    collectDependents(arrayList, owner);
                }
            }
        }

    }

    // Positions the widget from the widgets it is anchored to, solving those first.
    // When no vertical anchor type matches, the vertical edge starts from 0.
    private void solveWidget(ConstraintWidget widget) {
        // Widgets not marked optimizable, and ones already resolved, keep their current position.
        if (!widget.optimizable) return;
        if (widget.isResolved()) return;
        int paddedLeft = 0;
        // A right-side target is used before a left-side one; with neither, the start value stays
        // 0.
        ConstraintAnchor anchor = widget.right.target;
        boolean rightTarget = (anchor != null);
        if (!rightTarget) {
            anchor = widget.left.target;
        }
        if (anchor != null) {
            ConstraintWidget ownerWidget = anchor.owner;
            // The target is solved first so that its x and width are up to date before they are
            // read.
            if (!ownerWidget.solved) {
                solveWidget(ownerWidget);
            }
            // Only a RIGHT or LEFT target side gives a start value; any other side leaves 0.
            ConstraintAnchor.Type side = anchor.type;
            if (side == ConstraintAnchor.Type.RIGHT) {
                ConstraintWidget owner = anchor.owner;
                paddedLeft = owner.x + owner.getWidth();
            } else if (side == ConstraintAnchor.Type.LEFT) {
                paddedLeft = anchor.owner.x;
            }
        }
        // For example, a right anchor to the LEFT side of a widget at x=100 with margin 8 gives a
        // right edge of 100 - 8 = 92.
        if (rightTarget) {
            paddedLeft -= widget.right.getMargin();
        } else {
            // From a left anchor, start plus margin is the left edge and adding the width gives
            // the right edge: target x=40, margin 10 and width 50 give 100, so the widget spans 50
            // to 100.
            paddedLeft += widget.left.getMargin() + widget.getWidth();
        }
        widget.setHorizontalDimension(paddedLeft - widget.getWidth(), paddedLeft);
        // A baseline target takes priority over top and bottom and lines up both baselines. For
        // example, target y=20 with baselineDistance 30 and an own baselineDistance of 12 gives
        // y=38.
        anchor = widget.baseline.target;
        if (anchor != null) {
            ConstraintWidget owner = anchor.owner;
            if (!owner.solved) solveWidget(owner);
            ConstraintWidget other = anchor.owner;
            paddedLeft = other.y + other.baselineDistance - widget.baselineDistance;
            widget.setVerticalDimension(paddedLeft, widget.height + paddedLeft);
            widget.solved = true;
        } else {
            paddedLeft = 0;
            anchor = widget.bottom.target;
            boolean bottomTarget = (anchor != null);
            if (!bottomTarget) {
                anchor = widget.top.target;
            }
            if (anchor != null) {
                ConstraintWidget ownerWidget2 = anchor.owner;
                if (!ownerWidget2.solved) {
                    solveWidget(ownerWidget2);
                }
                ConstraintAnchor.Type side = anchor.type;
                if (side == ConstraintAnchor.Type.BOTTOM) {
                    ConstraintWidget owner = anchor.owner;
                    paddedLeft = owner.y + owner.getHeight();
                } else if (side == ConstraintAnchor.Type.TOP) {
                    paddedLeft = anchor.owner.y;
                }
            }
            if (bottomTarget) {
                // For example, a bottom anchor to the TOP of a widget at y=200 with margin 16 puts
                // the bottom edge at 184 and the top at 184 minus the height.
                paddedLeft -= widget.bottom.getMargin();
            } else {
                paddedLeft += widget.top.getMargin() + widget.getHeight();
            }
            widget.setVerticalDimension(paddedLeft - widget.getHeight(), paddedLeft);
            // solved is set only after both axes are placed, so widgets anchored to this one do
            // not recurse into it again.
            widget.solved = true;
        }
    }

    /**
     * Type 0 fills the horizontal set and 1 the vertical one; any other value is ignored, and the
     * sets drop duplicates.
     */
    public void addWidget(ConstraintWidget widget, int type) {
        if (type == 0) {
            horizontalWidgets.add(widget);
        } else if (type == 1) {
            verticalWidgets.add(widget);
        }
    }

    /**
     * For any type other than 0 or 1 this returns null, not an empty list.
     */
    public List<ConstraintWidget> getChains(int type) {
        if (type == 0) return horizontalChains;
        if (type == 1) return verticalChains;
        return null;
    }

    /**
     * Returns the live set, so adding to it changes this solver's state.
     */
    public Set<ConstraintWidget> getWidgetSet(int type) {
        if (type == 0) return horizontalWidgets;
        if (type == 1) return verticalWidgets;
        return null;
    }

    /**
     * Once sortedWidgets is non-empty it is returned unchanged, even if widgets has changed since.
     * Optimizable widgets reached from a non-optimizable one are collected too, so they leave
     * unsortedWidgets. If no widget is non-optimizable, the list stays empty and each call repeats
     * the work.
     */
    public List<ConstraintWidget> getSortedWidgets() {
        if (!sortedWidgets.isEmpty()) {
            return sortedWidgets;
        }
        int count = widgets.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = widgets.get(i);
            // The cast depends on sortedWidgets still being the ArrayList created with the object.
            if (!widget.optimizable) collectDependents((ArrayList) sortedWidgets, widget);
        }
        unsortedWidgets.clear();
        unsortedWidgets.addAll(widgets);
        // What remains keeps the original order of widgets, minus everything collected.
        unsortedWidgets.removeAll(sortedWidgets);
        return sortedWidgets;
    }

    /**
     * solveWidget solves anchor targets on demand, so the list order need not follow dependencies.
     */
    public void applyConstraints() {
        int count = unsortedWidgets.size();
        for (int i = 0; i < count; i++) {
            solveWidget(unsortedWidgets.get(i));
        }
    }
}
