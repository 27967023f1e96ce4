/*
 * Lays out the container's children as a horizontal chain when constraints go to the solver. Each
 * child is tied to its neighbours, and its top and bottom follow the container. The anchor setting
 * can weaken one end of the chain so the row may slide toward the other edge.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class AnchoredChain extends ConstraintWidgetContainer {
    /**
     * Defaults to MIDDLE; only BEGIN and END change a strength below, and every other value leaves
     * both ends strong.
     */
    private Anchor anchor = Anchor.MIDDLE;

    public AnchoredChain() {
    }

    public enum Anchor {
        BEGIN,
        MIDDLE,
        END,
        TOP,
        VERTICAL_MIDDLE,
        BOTTOM,
        LEFT,
        RIGHT
    }

    @Override
    public void addToSolver(LinearSystem layoutSystem) {
        if (this.children.size() != 0) {
            ConstraintWidget first = this;
            ConstraintWidget last = this;
            int i = 0;
            for (int count = this.children.size(); i < count; i++) {
                last = this.children.get(i);
                // On the first pass first is still the container, so only the first child is
                // pinned to the container's left edge; each later child links both ways to the
                // previous one.
                if (first != this) {
                    last.connect(ConstraintAnchor.Type.LEFT, first, ConstraintAnchor.Type.RIGHT);
                    first.connect(ConstraintAnchor.Type.RIGHT, last, ConstraintAnchor.Type.LEFT);
                } else {
                    ConstraintAnchor.Strength strength = ConstraintAnchor.Strength.STRONG;
                    if (this.anchor == Anchor.END) {
                        strength = ConstraintAnchor.Strength.WEAK;
                    }
                    last.connectWithStrength(ConstraintAnchor.Type.LEFT, first, ConstraintAnchor.Type.LEFT, 0, strength);
                }
                last.connect(ConstraintAnchor.Type.TOP, this, ConstraintAnchor.Type.TOP);
                last.connect(ConstraintAnchor.Type.BOTTOM, this, ConstraintAnchor.Type.BOTTOM);
                first = last;
            }
            if (last != this) {
                // END makes the left pin WEAK and BEGIN makes this right pin WEAK, letting the
                // chain give way at that end.
                ConstraintAnchor.Strength strength2 = ConstraintAnchor.Strength.STRONG;
                if (this.anchor == Anchor.BEGIN) {
                    strength2 = ConstraintAnchor.Strength.WEAK;
                }
                last.connectWithStrength(ConstraintAnchor.Type.RIGHT, this, ConstraintAnchor.Type.RIGHT, 0, strength2);
            }
        }
        // Runs in every case, including with no children, after the connections above are made.
        super.addToSolver(layoutSystem);
    }

    public AnchoredChain(int x, int y) {
        super(x, y);
    }

    public AnchoredChain(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
