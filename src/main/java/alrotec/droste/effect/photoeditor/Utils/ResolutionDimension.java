/*
 * Holds a float level. setLevel stores a value only when state is 0 or the level differs, calling
 * invalidate first when state is 1, then markResolved.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class ResolutionDimension extends ResolutionNode {
    public float level = 0.0f;

    @Override
    public void reset() {
        super.reset();
        this.level = 0.0f;
    }

    public void markDirty() {
        this.state = 2;
    }

    public void setLevel(int value) {
        if (this.state == 0 || this.level != value) {
            this.level = value;
            if (this.state == 1) {
                invalidate();
            }
            markResolved();
        }
    }
}
