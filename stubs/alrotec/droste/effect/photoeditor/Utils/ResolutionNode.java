// Stand-in for the missing core of the constraint-solver copy in Utils (a layout engine that cannot be had here
// under these names). It holds only the members the copy calls; it does not lay anything out.
package alrotec.droste.effect.photoeditor.Utils;

import java.util.HashSet;

/** A resolution node: state 0 is unresolved, 1 resolved; dependents are invalidated with it. */
public class ResolutionNode {
    public int state = 0;
    private final HashSet<ResolutionNode> dependents = new HashSet<>(2);

    public void addDependent(ResolutionNode node) {
        this.dependents.add(node);
    }

    public void reset() {
        this.state = 0;
        this.dependents.clear();
    }

    public void invalidate() {
        this.state = 0;
        for (ResolutionNode node : this.dependents) {
            node.invalidate();
        }
    }

    public void markResolved() {
        didResolve();
    }

    /**
     * Unlike the real node, this leaves dependents unresolved.
     */
    public void didResolve() {
        this.state = 1;
    }
}
