// Stand-in for the missing core of the constraint-solver copy in Utils (a layout engine that cannot be had here
// under these names). It holds only the members the copy calls; it does not lay anything out.
package alrotec.droste.effect.photoeditor.Utils;

/** A widget of the solver: its bounds, anchors, parent, chain links and offsets. */
public class ConstraintWidget {
    public enum DimensionBehaviour {
        FIXED,
        WRAP_CONTENT,
        MATCH_CONSTRAINT,
        MATCH_PARENT
    }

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
    public final ConstraintAnchor leftAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.LEFT);
    public final ConstraintAnchor topAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.TOP);
    public final ConstraintAnchor rightAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.RIGHT);
    public final ConstraintAnchor bottomAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.BOTTOM);
    public final ConstraintAnchor baselineAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.BASELINE);
    public DimensionBehaviour[] dimensionBehaviours = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    public int[] matchConstraintDefaults = new int[2];
    public float[] weights = {-1.0f, -1.0f};
    public ConstraintWidget[] nextInChain = new ConstraintWidget[2];
    public ConstraintWidget[] prevInChain = new ConstraintWidget[2];
    public ConstraintWidget owner;
    private int visibility = 0;
    private int offsetX;
    private int offsetY;
    private int drawX;
    private int drawY;

    {
        this.left = this.leftAnchor;
        this.top = this.topAnchor;
        this.right = this.rightAnchor;
        this.bottom = this.bottomAnchor;
        this.baseline = this.baselineAnchor;
        // Left and right come first, then top and bottom, so orientation * 2 indexes an axis.
        this.anchors = new ConstraintAnchor[] {this.leftAnchor, this.rightAnchor, this.topAnchor, this.bottomAnchor,
                this.baselineAnchor};
    }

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

    /** The parent is also kept as the owner. */
    public void setParent(ConstraintWidget parent) {
        this.parent = parent;
        this.owner = parent;
    }

    public ConstraintWidget getOwner() {
        return this.owner;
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

    public int getVisibility() {
        return this.visibility;
    }

    public boolean isActive() {
        return this.visibility != 8;
    }

    public DimensionBehaviour getHorizontalDimensionBehaviour() {
        return this.dimensionBehaviours[0];
    }

    public DimensionBehaviour getVerticalDimensionBehaviour() {
        return this.dimensionBehaviours[1];
    }

    public void setHorizontalDimension(int left, int right) {
        this.x = left;
        this.width = right - left;
    }

    public void setVerticalDimension(int top, int bottom) {
        this.y = top;
        this.height = bottom - top;
    }

    public void reset() {
        for (ConstraintAnchor anchor : this.anchors) {
            anchor.target = null;
        }
        setParent(null);
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
        this.offsetX = 0;
        this.offsetY = 0;
    }

    /** Moves the drawn position to the solved one. */
    public void layoutChildren() {
        this.drawX = this.x + this.offsetX;
        this.drawY = this.y + this.offsetY;
    }

    /** Resets the variable of each anchor, making one where there is none. */
    public void attachTo(SolverCache cache) {
        for (ConstraintAnchor anchor : this.anchors) {
            if (anchor.solverVariable == null) {
                anchor.solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
            } else {
                anchor.solverVariable.reset();
            }
        }
    }

    public void clearReferences() {
        for (ConstraintAnchor anchor : this.anchors) {
            anchor.getResolutionNode().reset();
        }
    }

    public void computeBarrier() {
    }

    public void collectTargets(int level) {
    }

    /** Gives each anchor its variable in the system. */
    public void addToSolver(LinearSystem system) {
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

    /**
     * NONE throws here, while the real solver's lookup returns null for it.
     */
    private ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        for (ConstraintAnchor anchor : this.anchors) {
            if (anchor.type == type) {
                return anchor;
            }
        }
        throw new IllegalArgumentException("No anchor " + type);
    }

    public void setOffset(int left, int top) {
        this.offsetX = left;
        this.offsetY = top;
    }

    public int getDrawX() {
        return this.drawX;
    }

    public int getDrawY() {
        return this.drawY;
    }

    public int getRootX() {
        return this.x + this.offsetX;
    }

    public int getRootY() {
        return this.y + this.offsetY;
    }

    public int getLeft() {
        return this.x;
    }

    public int getTop() {
        return this.y;
    }

    public int getRight() {
        return this.x + this.width;
    }

    public int getBottom() {
        return this.y + this.height;
    }
}
