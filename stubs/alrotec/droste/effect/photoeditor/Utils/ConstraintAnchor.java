// Stand-in for the missing core of the constraint-solver copy in Utils (a layout engine that cannot be had here
// under these names). It holds only the members the copy calls; it does not lay anything out.
package alrotec.droste.effect.photoeditor.Utils;

/** One edge of a widget, its target edge and its variable in the system. */
public class ConstraintAnchor {
    public enum Type {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE
    }

    public enum Strength {
        NONE,
        STRONG,
        WEAK
    }

    public final ConstraintWidget owner;
    public final Type type;
    public ConstraintAnchor target;
    public SolverVariable solverVariable;
    private int margin;
    private Strength strength = Strength.NONE;
    private final ResolutionAnchor resolutionNode = new ResolutionAnchor();

    public ConstraintAnchor(ConstraintWidget owner, Type type) {
        this.owner = owner;
        this.type = type;
    }

    public ResolutionAnchor getResolutionNode() {
        return this.resolutionNode;
    }

    /** A hidden owner keeps no margin. */
    public int getMargin() {
        if (this.owner.getVisibility() == 8) {
            return 0;
        }
        return this.margin;
    }

    /**
     * This stub links any two edges; the solver's real anchor refuses incompatible ones.
     */
    void connect(ConstraintAnchor target, int margin, Strength strength) {
        this.target = target;
        this.margin = Math.max(margin, 0);
        this.strength = strength;
    }
}
