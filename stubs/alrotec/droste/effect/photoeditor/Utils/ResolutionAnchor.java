// Stand-in for the missing core of the constraint-solver copy in Utils (a layout engine that cannot be had here
// under these names). It holds only the members the copy calls; it does not lay anything out.
package alrotec.droste.effect.photoeditor.Utils;

/** The resolution node of an anchor: the node it resolves against and the offset from it. */
public class ResolutionAnchor extends ResolutionNode {
    public ResolutionAnchor resolvedTarget;
    public float resolvedOffset;
    public int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public void resolve(ResolutionAnchor target, float offset) {
        if (this.state == 0 || (this.resolvedTarget != target && this.resolvedOffset != offset)) {
            this.resolvedTarget = target;
            this.resolvedOffset = offset;
            if (this.state == 1) {
                invalidate();
            }
            didResolve();
        }
    }
}
