/*
 * Represents one variable of a linear-equation solver. Each instance keeps its row and column
 * index, which are -1 while unassigned, a seven-entry coefficient vector, and the LinearRow
 * objects that reference it. addClient and removeClient maintain that list, and setFinalValue
 * pushes a definition row into every client before emptying it. Static counters for each type
 * supply generated names.
 */
package alrotec.droste.effect.photoeditor.Utils;

import java.util.Arrays;

public class SolverVariable
{
    /**
     * Static counters are shared by all instances and not reset here; nextName pre-increments
     * them, so the first generated name of each type ends in 2.
     */
    private static int unrestrictedCount = 1;
    private static final boolean DEBUG_ENABLED = false;

    public static final int STATE_ZERO = 0x0;
    public static final int STATE_ONE = 0x1;
    public static final int STATE_TWO = 0x2;
    public static final int STATE_THREE = 0x3;
    public static final int STATE_FOUR = 0x4;
    public static final int STATE_FIVE = 0x5;
    public static final int STATE_SIX = 0x6;
    public static final int STATE_SEVEN = 0x7;
    private static int errorCount = 1;
    public int rowIndex;
    public int columnIndex;
    private static int constantCount = 1;
    public int usage;
    /**
     * Stays VECTOR_SIZE long; resetCoefficients zeroes it, while reset leaves it untouched.
     */
    public float[] coefficients;
    /** The clients using this variable in their rows. */
    public LinearRow[] clients;
    /** Number of clients. */
    public int clientCount;
    public int tempCount;
    public Type type;
    private String name;
    public float value;
    private static int slackCount = 1;
    private static int unknownCount = 1;
    /**
     * Length of coefficients.
     */
    public static final int VECTOR_SIZE = 7;
    
    /**
     * The second argument is not kept, so name stays null and toString gives "null" until setName
     * is called.
     */
    public SolverVariable(final Type type, final String infeasibleVar) {
        this.rowIndex = -1;
        this.columnIndex = -1;
        this.usage = 0;
        this.coefficients = new float[VECTOR_SIZE];
        // Client array starts with 8 slots, and addClient doubles it when full.
        this.clients = new LinearRow[8];
        this.clientCount = 0;
        this.tempCount = 0;
        this.type = type;
    }
    
    public SolverVariable(final String name, final Type type) {
        this.rowIndex = -1;
        this.columnIndex = -1;
        this.usage = 0;
        this.coefficients = new float[VECTOR_SIZE];
        this.clients = new LinearRow[8];
        this.clientCount = 0;
        this.tempCount = 0;
        this.name = name;
        this.type = type;
    }
    
    /**
     * With a prefix, the current error count is appended without incrementing it, so repeated
     * calls give the same name. Without a prefix, the first CONSTANT call turns constantCount from
     * 1 to 2 and returns "C2".
     */
    private static String nextName(final Type type, final String prefix) {
        if (prefix != null) {
            return prefix + SolverVariable.errorCount;
        }
        switch (type) {
            case CONSTANT: {
                return "C" + ++SolverVariable.constantCount;
            }
            case ERROR: {
                return "e" + ++SolverVariable.errorCount;
            }
            case SLACK: {
                return "S" + ++SolverVariable.slackCount;
            }
            case UNKNOWN: {
                return "V" + ++SolverVariable.unknownCount;
            }
            case UNRESTRICTED: {
                return "U" + ++SolverVariable.unrestrictedCount;
            }
            default: {
                throw new AssertionError(type.name());
            }
        }
    }
    
    public static void incrementErrorCount() {
        ++SolverVariable.errorCount;
    }
    
    public final void addClient(final LinearRow linearRow) {
        // Rows are compared by identity, so adding the same row twice keeps a single entry.
        for (int i = 0; i < this.clientCount; ++i) {
            if (this.clients[i] == linearRow) {
                return;
            }
        }
        if (this.clientCount >= this.clients.length) {
            // Doubles capacity; the ninth distinct client grows the array from 8 to 16.
            this.clients = Arrays.copyOf(this.clients, this.clients.length * 2);
        }
        this.clients[this.clientCount] = linearRow;
        ++this.clientCount;
    }
    
    public void resetCoefficients() {
        for (int i = 0; i < VECTOR_SIZE; ++i) {
            this.coefficients[i] = 0.0f;
        }
    }
    
    public String getName() {
        return this.name;
    }
    
    public final void removeClient(final LinearRow linearRow) {
        // Only the first matching row is removed, and later entries move one slot left so client
        // order is kept; a row not in the list leaves everything unchanged.
        final int clientCount = this.clientCount;
        for (int i = 0; i < clientCount; ++i) {
            if (this.clients[i] == linearRow) {
                for (int j = 0; j < clientCount - i - 1; ++j) {
                    this.clients[i + j] = this.clients[i + j + 1];
                }
                --this.clientCount;
                return;
            }
        }
    }
    
    /**
     * Returns the variable to an unnamed UNKNOWN state with no index and no clients; the
     * coefficient vector and the client array's capacity are kept.
     */
    public void reset() {
        this.name = null;
        this.type = Type.UNKNOWN;
        this.usage = 0;
        this.rowIndex = -1;
        this.columnIndex = -1;
        this.value = 0.0f;
        this.clientCount = 0;
        this.tempCount = 0;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public void setType(final Type type, final String prefix) {
        this.type = type;
    }
    
    public String formatCoefficients() {
        String s = this + "[";
        // negative follows the sign of the last non-zero coefficient, so [-1, 2, 0, ...] gets no
        // "(-)" while [2, -1, 0, ...] does; "(*)" marks an all-zero vector.
        boolean negative = false;
        boolean allZero = true;
        for (int i = 0; i < this.coefficients.length; ++i) {
            s += this.coefficients[i];
            if (this.coefficients[i] > 0.0f) {
                negative = false;
            }
            else if (this.coefficients[i] < 0.0f) {
                negative = true;
            }
            if (this.coefficients[i] != 0.0f) {
                allZero = false;
            }
            if (i < this.coefficients.length - 1) {
                s += ", ";
            }
            else {
                s += "] ";
            }
        }
        if (negative) {
            s += " (-)";
        }
        if (allZero) {
            s += " (*)";
        }
        return s;
    }
    
    public final void setFinalValue(final LinearRow definition) {
        for (int i = 0; i < this.clientCount; ++i) {
            // Each client substitutes the definition row through its own variables container; the
            // list is then emptied directly rather than through removeClient.
            this.clients[i].variables.substitute(this.clients[i], definition, false);
        }
        this.clientCount = 0;
    }
    
    @Override
    public String toString() {
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        return "" + this.name;
    }
    
    public enum Type
    {
        UNRESTRICTED,
        CONSTANT,
        SLACK,
        ERROR,
        UNKNOWN;
    }
}
