// Stand-in for the missing core of the constraint-solver copy in Utils (a layout engine that cannot be had here
// under these names). It holds only the members the copy calls; it does not lay anything out.
package alrotec.droste.effect.photoeditor.Utils;

/** The root container of a layout, with its optimization flags. */
public class ConstraintWidgetContainer extends GroupLayer {
    private int optimizationLevel = 7;

    public ConstraintWidgetContainer() {
    }

    public ConstraintWidgetContainer(int x, int y) {
        super(x, y);
    }

    public ConstraintWidgetContainer(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public boolean optimizeFor(int feature) {
        return (this.optimizationLevel & feature) == feature;
    }
}
