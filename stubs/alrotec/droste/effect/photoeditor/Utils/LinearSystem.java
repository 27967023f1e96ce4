// Stand-in for the missing core of the constraint-solver copy in Utils (a layout engine that cannot be had here
// under these names). It holds only the members the copy calls; it does not lay anything out.
package alrotec.droste.effect.photoeditor.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/** The linear system: it makes the variables and keeps the rows it is given, but never solves them. */
public class LinearSystem {
    /** A row of the system. */
    public interface Row {
        SolverVariable getPivotCandidate(LinearSystem solver, boolean[] avoid);

        void initFromRow(Row row);

        void addSingleton(SolverVariable variable);

        boolean isEmpty();

        void clear();

        SolverVariable getKey();
    }

    /** Counters, kept only while metrics is set. */
    public static class Metrics {
        public long resolvedBarriers;
    }

    public static Metrics metrics;
    public final SolverCache cache = new SolverCache();
    public final ArrayList<LinearRow> rows = new ArrayList<>();
    private int variableCount = 0;

    public static Metrics getMetrics() {
        return metrics;
    }

    public SolverVariable createErrorVariable(int strength, String prefix) {
        SolverVariable variable = new SolverVariable(prefix, SolverVariable.Type.ERROR);
        variable.usage = strength;
        return register(variable);
    }

    /** An anchor keeps its variable; one not yet in the system is added to it. */
    public SolverVariable createObjectVariable(Object anchor) {
        if (!(anchor instanceof ConstraintAnchor)) {
            return null;
        }
        ConstraintAnchor constraintAnchor = (ConstraintAnchor) anchor;
        SolverVariable variable = constraintAnchor.solverVariable;
        if (variable == null) {
            variable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
        }
        if (variable.rowIndex < 0 || variable.rowIndex >= this.variableCount
                || this.cache.variables[variable.rowIndex] != variable) {
            register(variable);
        }
        return variable;
    }

    /** a <= b. */
    public void addLowerBarrier(SolverVariable a, SolverVariable b, boolean hasMatchConstraintWidgets) {
        SolverVariable slack = register(new SolverVariable(SolverVariable.Type.SLACK, null));
        this.rows.add(new LinearRow(this.cache).addDifference(a, b, 0).addVariable(slack, 1));
    }

    /** a >= b. */
    public void addGreaterBarrier(SolverVariable a, SolverVariable b, boolean hasMatchConstraintWidgets) {
        SolverVariable slack = register(new SolverVariable(SolverVariable.Type.SLACK, null));
        this.rows.add(new LinearRow(this.cache).addDifference(a, b, 0).addVariable(slack, -1));
    }

    /** a = b + margin. */
    public void addEquality(SolverVariable a, SolverVariable b, int margin, int strength) {
        this.rows.add(new LinearRow(this.cache).addDifference(a, b, margin));
    }

    private SolverVariable register(SolverVariable variable) {
        if (this.variableCount >= this.cache.variables.length) {
            this.cache.variables = Arrays.copyOf(this.cache.variables, this.cache.variables.length * 2);
        }
        variable.rowIndex = this.variableCount++;
        this.cache.variables[variable.rowIndex] = variable;
        return variable;
    }
}
