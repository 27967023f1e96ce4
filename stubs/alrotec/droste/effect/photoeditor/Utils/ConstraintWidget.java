// Stand-in for the missing core of the constraint-solver copy in Utils (a layout engine that cannot be had here
// under these names). It holds only the members the copy calls; it does not lay anything out.
package alrotec.droste.effect.photoeditor.Utils;

/** A widget of the solver: its bounds, anchors and parent. EffectItem supplies the anchors. */
public abstract class ConstraintWidget {
    public int x;
    public int y;
    public int width;
    public int height;
    public int baselineDistance;
    public boolean collected;
    public boolean optimizable;
    public boolean solved;
    public ConstraintAnchor left;
    public ConstraintAnchor top;
    public ConstraintAnchor right;
    public ConstraintAnchor bottom;
    public ConstraintAnchor baseline;
    public ConstraintAnchor[] anchors;
    private ConstraintWidget parent;

    public ConstraintWidget() {
    }

    public ConstraintWidget(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public ConstraintWidget(int x, int y, int width, int height) {
        this(x, y);
        this.width = width;
        this.height = height;
    }

    public ConstraintWidget getParent() {
        return this.parent;
    }

    public void setParent(ConstraintWidget parent) {
        this.parent = parent;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean isResolved() {
        return this.solved;
    }

    public void setHorizontalDimension(int left, int right) {
        this.x = left;
        this.width = right - left;
    }

    public void setVerticalDimension(int top, int bottom) {
        this.y = top;
        this.height = bottom - top;
    }

    /** Gives each anchor its variable in the system. */
    public void addToSolver(ConstraintSolver2 system) {
        for (ConstraintAnchor anchor : this.anchors) {
            anchor.solverVariable = system.createObjectVariable(anchor);
        }
    }

    public void connect(ConstraintAnchor.Type from, ConstraintWidget target, ConstraintAnchor.Type to) {
        connectWithStrength(from, target, to, 0, ConstraintAnchor.Strength.STRONG);
    }

    public void connectWithStrength(ConstraintAnchor.Type from, ConstraintWidget target, ConstraintAnchor.Type to,
            int margin, ConstraintAnchor.Strength strength) {
        getAnchor(from).connect(target.getAnchor(to), margin, strength);
    }

    private ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        for (ConstraintAnchor anchor : this.anchors) {
            if (anchor.type == type) {
                return anchor;
            }
        }
        throw new IllegalArgumentException("No anchor " + type);
    }
}
