// Stand-in for the missing core of the constraint-solver copy in Utils (a layout engine that cannot be had here
// under these names). It holds only the members the copy calls; it does not lay anything out.
package alrotec.droste.effect.photoeditor.Utils;

/** The linear system as BarrierHelper names it. */
public class SolverSystem extends ConstraintSolver2 {
}
