// Stand-in for the missing core of the constraint-solver copy in Utils (a layout engine that cannot be had here
// under these names). It holds only the members the copy calls; it does not lay anything out.
package alrotec.droste.effect.photoeditor.Utils;

/** The solver's widget as most of the copy names it, with its anchors, chain links and offsets. */
public class EffectItem extends ConstraintWidget {
    public enum DimensionBehaviour {
        FIXED,
        WRAP_CONTENT,
        MATCH_CONSTRAINT,
        MATCH_PARENT
    }

    public final ConstraintAnchor leftAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.LEFT);
    public final ConstraintAnchor topAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.TOP);
    public final ConstraintAnchor rightAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.RIGHT);
    public final ConstraintAnchor bottomAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.BOTTOM);
    public final ConstraintAnchor baselineAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.BASELINE);
    public DimensionBehaviour[] dimensionBehaviours = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    public int[] matchConstraintDefaults = new int[2];
    public float[] weights = {-1.0f, -1.0f};
    public EffectItem[] nextInChain = new EffectItem[2];
    public EffectItem[] prevInChain = new EffectItem[2];
    public EffectItem owner;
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

    public EffectItem() {
    }

    public EffectItem(int x, int y) {
        super(x, y);
    }

    public EffectItem(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    @Override
    public void setParent(ConstraintWidget parent) {
        super.setParent(parent);
        this.owner = (EffectItem) parent;
    }

    public EffectItem getOwner() {
        return this.owner;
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

    public void addToSolver(SolverSystem system) {
        super.addToSolver(system);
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
