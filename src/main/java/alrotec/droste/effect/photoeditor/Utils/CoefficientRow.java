/*
 * Stores one sparse row of solver coefficients keyed by each variable's rowIndex, as a singly
 * linked list threaded through three parallel arrays that grow by doubling. When a node is
 * inserted it goes after the last smaller id, so an ascending list stays ascending. Each insert
 * raises the variable's tempCount and registers ownerRow as a client; removals undo this. Freed
 * slots are marked -1 and handed out again, first through last once full is set, otherwise by a
 * scan. The substitute methods rewrite the row in place by expanding variables into their
 * definition rows and folding their constants into the row.
 */
package alrotec.droste.effect.photoeditor.Utils;

import java.util.Arrays;

public class CoefficientRow {
	private static final boolean DEBUG = false;
	private static final boolean VERBOSE = false;
	private static final int NONE = -1;
	/**
	 * Registered as a client on every variable this row holds, and unregistered when that variable
	 * leaves.
	 */
	final private LinearRow ownerRow;
	/**
	 * Its variables array maps a stored rowIndex back to its SolverVariable.
	 */
	final private SolverCache system;
	/**
	 * Count of live entries; every walk stops after size steps as well as at NONE.
	 */
	public int size = 0;
	private int capacity = 8;
	/**
	 * Returned by getKeyVariable ahead of any scan, and cleared by remove when that variable
	 * leaves the row.
	 */
	private SolverVariable pinnedVariable = null;
	/**
	 * Slot i holds a variable id, the slot of the next node and the coefficient; a slot freed by
	 * remove holds -1.
	 */
	private int[] variableIds = new int[capacity];
	private int[] nextIndex = new int[capacity];
	private float[] coefficients = new float[capacity];
	/**
	 * Slot of the list head, or NONE when the row is empty.
	 */
	private int first = NONE;
	/**
	 * While not full, the highest slot handed out so far; once full, the slot most recently freed.
	 */
	private int last = NONE;
	/**
	 * Set when last runs past the array end, after which new nodes come from freed slots instead
	 * of appending.
	 */
	private boolean full = false;
	
	public CoefficientRow(LinearRow ownerRow, SolverCache cache) {
		this.ownerRow = ownerRow;
		this.system = cache;
	}
	/**
	 * Each row holding a variable raises its tempCount, so only variables held by at most one row
	 * pass; the solver argument is not read.
	 */
	private boolean canEnter(SolverVariable variable, LinearSystem solver) {
		return variable.tempCount <= 1;
	}
	/**
	 * Adds value to an existing coefficient or inserts a new node; a zero value is ignored. When a
	 * sum cancels to exactly zero the node is unlinked, and linked decides whether ownerRow is
	 * also unregistered from the variable.
	 */
	public final void addVariable(SolverVariable var, float value, boolean linked) {
		if (value == 0) {
			return;
		}
		// An empty list always starts in slot 0, and last moves from NONE (-1) to 0.
		if (first == NONE) { // starting the linked list
			first = 0;
			coefficients[0] = value;
			variableIds[0] = var.rowIndex;
			nextIndex[0] = NONE;
			var.tempCount++;
			var.addClient(ownerRow);
			size++;
			if (!full) {
				last++;
				if (last >= variableIds.length) {
					full = true;
					last = variableIds.length - 1;
				}
			}
			return;
		}
		// Because previous moves only past smaller ids, it ends on the node after which the new id
		// belongs. For example, with ids 2 -> 5 -> 9 and 7 being added, previous stops at the node
		// for 5, and 7 is linked between 5 and 9.
		int current = first, index = 0;
		int previous = NONE;
		while (current != NONE && index < size) {
			if (variableIds[current] == var.rowIndex) {
				coefficients[current] += value;
				// Only an exact zero unlinks the node; tiny float remainders stay until
				// getBestCandidate snaps them to zero.
				if (coefficients[current] == 0) {
					if (current == first) {
						first = nextIndex[current];
					} else {
						nextIndex[previous] = nextIndex[current];
					}
					if (linked) {
						var.removeClient(ownerRow);
					}
					if (full) {
						last = current;
					}
					var.tempCount--;
					size--;
				}
				return;
			}
			if (variableIds[current] < var.rowIndex) {
				previous = current;
			}
			current = nextIndex[current];
			index++;
		}
		// Slot choice: the slot after last while appending; once full, last itself if remove freed
		// it, otherwise fall through to the scan below.
		int availableIndex = this.last + 1;
		if (full) {
			if (variableIds[this.last] == NONE) {
				availableIndex = this.last;
			} else {
				availableIndex = variableIds.length;
			}
		}
		// A linear search for a -1 slot, run only when size shows there is room.
		if (availableIndex >= variableIds.length && size < variableIds.length) {
			for (int i = 0; i < variableIds.length; i++) {
				if (variableIds[i] == NONE) {
					availableIndex = i;
					break;
				}
			}
		}
		// Doubles the arrays and uses the first new slot. With capacity 8 this gives 16, slot 8,
		// and last 7, which the increment below moves to 8.
		if (availableIndex >= variableIds.length) {
			availableIndex = variableIds.length;
			capacity *= 2;
			full = false;
			last = availableIndex - 1;
			coefficients = Arrays.copyOf(coefficients, capacity);
			variableIds = Arrays.copyOf(variableIds, capacity);
			nextIndex = Arrays.copyOf(nextIndex, capacity);
		}
		variableIds[availableIndex] = var.rowIndex;
		coefficients[availableIndex] = value;
		if (previous != NONE) {
			nextIndex[availableIndex] = nextIndex[previous];
			nextIndex[previous] = availableIndex;
		} else {
			nextIndex[availableIndex] = first;
			first = availableIndex;
		}
		var.tempCount++;
		var.addClient(ownerRow);
		size++;
		if (!full) {
			last++;
		}
		// Pins last to the final slot so later inserts reuse freed slots instead of appending.
		if (last >= variableIds.length) {
			full = true;
			last = variableIds.length - 1;
		}
	}
	/**
	 * Picks the variable to enter. Among UNRESTRICTED variables it takes the smallest coefficient;
	 * otherwise it takes the most negative coefficient of any other type. In both groups a
	 * candidate that passes canEnter is preferred. Returns null when no coefficient qualifies.
	 */
	public SolverVariable getBestCandidate(LinearSystem solver) {
		int current = first, count = 0;
		float minUnrestricted = 0;
		float minNegative = 0;
		boolean restrictedCanEnter = false;
		boolean unrestrictedCanEnter = false;
		SolverVariable unrestricted = null;
		SolverVariable restricted = null;
		while (current != NONE && count < size) {
			float value = coefficients[current];
			SolverVariable candidate = system.variables[variableIds[current]];
			// Coefficients within 0.001 of zero, such as -0.0005, are set to 0 and the variable
			// drops ownerRow as a client, but the node stays linked in the list.
			if (value < 0) {
				if (value > -0.001f) {
					coefficients[current] = 0;
					candidate.removeClient(ownerRow);
					value = 0;
				}
			} else if (value < 0.001f) {
				coefficients[current] = 0;
				candidate.removeClient(ownerRow);
				value = 0;
			}
			if (value == 0) {
				current = nextIndex[current];
				count++;
				continue;
			}
			if (candidate.type == SolverVariable.Type.UNRESTRICTED) {
				// A later candidate with an equal or larger value replaces the current pick only
				// when the current pick cannot enter and the new one can.
				if (unrestricted == null) {
					minUnrestricted = value;
					unrestrictedCanEnter = canEnter(candidate, solver);
					unrestricted = candidate;
				} else if (minUnrestricted > value) {
					minUnrestricted = value;
					unrestrictedCanEnter = canEnter(candidate, solver);
					unrestricted = candidate;
				} else if (!unrestrictedCanEnter && canEnter(candidate, solver)) {
					minUnrestricted = value;
					unrestricted = candidate;
					unrestrictedCanEnter = true;
				}
			} else if (unrestricted == null && value < 0) {
				if (restricted == null) {
					minNegative = value;
					restrictedCanEnter = canEnter(candidate, solver);
					restricted = candidate;
				} else if (minNegative > value) {
					minNegative = value;
					restrictedCanEnter = canEnter(candidate, solver);
					restricted = candidate;
				} else if (!restrictedCanEnter && canEnter(candidate, solver)) {
					minNegative = value;
					restricted = candidate;
					restrictedCanEnter = true;
				}
			}
			current = nextIndex[current];
			count++;
		}
		if (unrestricted != null) {
			return unrestricted;
		}
		return restricted;
	}
	/**
	 * Unregisters ownerRow from every held variable, then resets head and counters. The arrays
	 * keep stale data, which new entries overwrite starting again from slot 0.
	 */
	public final void clear() {
		int current = first, count = 0;
		while (current != NONE && count < size) {
			SolverVariable v = system.variables[variableIds[current]];
			if (v != null) {
				v.removeClient(ownerRow);
			}
			current = nextIndex[current];
			count++;
		}
		first = last = NONE;
		full = false;
		size = 0;
	}
	public final boolean hasVariable(SolverVariable variable) {
		if (first == NONE ) return false;
		int current = first, count = 0;
		while (current != NONE && count < size) {
			if (variableIds[current] == variable.rowIndex) {
				return true;
			}
			current = nextIndex[current];
			count++;
		}
		return false;
	}
	public void printRow() {
		int count = size;
		System.out.print("{ ");
		for (int i = 0; i < count; i++) {
			SolverVariable v = getVariable(i);
			if (v != null) {
				System.out.print(v + " = " + getValueAt(i) + " ");
			}
		}
		System.out.println(" }");
	}
	/**
	 * Divides every stored coefficient; under float rules an amount of zero gives infinities or
	 * NaN.
	 */
	public void divideAll(float amount) {
		int current = first, count = 0;
		while (current != NONE && count < size) {
			coefficients[current] /= amount;
			current = nextIndex[current];
			count++;
		}
	}
	/**
	 * Returns 0 both for a missing variable and for a stored zero.
	 */
	public final float getCoefficient(SolverVariable variable) {
		int current = first, count = 0;
		while (current != NONE && count < size) {
			if (variableIds[current] == variable.rowIndex) {
				return coefficients[current];
			}
			current = nextIndex[current];
			count++;
		}
		return 0;
	}
	/**
	 * Among negative coefficients, returns the variable with the highest usage; the strict
	 * comparison keeps the earliest on ties. Returns null when no coefficient is negative.
	 */
	public SolverVariable getKeyVariable() {
		if( pinnedVariable != null ) {
			return pinnedVariable;
		}
		SolverVariable retVariable = null;
		int current = first, count = 0;
		while (current != NONE && count < size) {
			float value = coefficients[current];
			if (value < 0) {
				SolverVariable v = system.variables[variableIds[current]];
				if (retVariable == null || retVariable.usage < v.usage) {
					retVariable = v;
				}
			}
			current = nextIndex[current];
			count++;
		}
		return retVariable;
		
	}
	/**
	 * Returns the SLACK or ERROR variable with the most negative coefficient, skipping any
	 * variable whose rowIndex is flagged in ignored and the ignoredVariable itself. minValue
	 * starts at 0, so only negatives qualify.
	 */
	public SolverVariable getSlackCandidate(boolean[] ignored, SolverVariable ignoredVariable) {
		int current = first, count = 0;
		SolverVariable candidate = null;
		float minValue = 0;
		while (current != NONE && count < size) {
			float value = coefficients[current]; 
			if( value < 0) {
				SolverVariable v = system.variables[variableIds[current]];
				if( ignored != null && ignored[v.rowIndex]) {
					current = nextIndex[current];
					count++;
					continue;
				}
				if( v == ignoredVariable ) {
					current = nextIndex[current];
					count++;
					continue;
				}
				if( v.type == SolverVariable.Type.SLACK || v.type == SolverVariable.Type.ERROR ) {
					if( value < minValue ) {
						minValue = value;
						candidate = v;
					}
				} 
			}
			current = nextIndex[current];
			count++;
		}
		return candidate;
	}
	/**
	 * Here index means position in list order, not array slot, so each call walks from the head.
	 */
	public final SolverVariable getVariable(int index) {
		int current = first, count = 0;
		while (current != NONE && count < size) {
			if (count == index) {
				return system.variables[variableIds[current]];
			}
			current = nextIndex[current];
			count++;
		}
		return null;
	}
	public final float getValueAt(int index) {
		int current = first, count = 0;
		while (current != NONE && count < size) {
			if (count == index) {
				return coefficients[current];
			}
			current = nextIndex[current];
			count++;
		}
		return 0;
	}

	public boolean hasPositive() {
		int current = first, count = 0;
		while (current != NONE && count < size) {
			if( coefficients[current] > 0 ) {
				return true;
			}
			current = nextIndex[current];
			count++;
		}
		
		return false;
	}
	public void negate() {
		int current = first, count = 0;
		while (current != NONE && count < size) {
			coefficients[current] *= -1;
			current = nextIndex[current];
			count++;
		}
	}
	/**
	 * Sets a coefficient rather than adding to it, and a zero value removes the entry. Overwriting
	 * an existing entry leaves tempCount and client links unchanged.
	 */
	public final void put(SolverVariable v, float value) {
		if( value == 0 ) {
			remove(v, true);
			return;
		}
		if (first == NONE) { // starting the linked list
			first = 0;
			coefficients[0] = value;
			variableIds[0] = v.rowIndex;
			nextIndex[0] = NONE;
			v.tempCount++;
			v.addClient(ownerRow);
			size++;
			if (!full) {
				last++;
				if (last >= variableIds.length) {
					full = true;
					last = variableIds.length - 1;
				}
			}
			return;
		}
		int current = first, index = 0;
		int previous = NONE;
		while (current != NONE && index < size) {
			if (variableIds[current] == v.rowIndex) {
				coefficients[current] = value;
				return;
			}
			if (variableIds[current] < v.rowIndex) {
				previous = current;
			}
			current = nextIndex[current];
			index++;
		}
		int availableIndex = this.last + 1;
		if (full) {
			if (variableIds[this.last] == NONE) {
				availableIndex = this.last;
			} else {
				availableIndex = variableIds.length;
			}
		}
		if (availableIndex >= variableIds.length && size < variableIds.length) {
			for (int i = 0; i < variableIds.length; i++) {
				if (variableIds[i] == NONE) {
					availableIndex = i;
					break;
				}
			}
		}
		if (availableIndex >= variableIds.length) {
			availableIndex = variableIds.length;
			capacity *= 2;
			full = false;
			last = availableIndex - 1;
			coefficients = Arrays.copyOf(coefficients, capacity);
			variableIds = Arrays.copyOf(variableIds, capacity);
			nextIndex = Arrays.copyOf(nextIndex, capacity);
		}
		variableIds[availableIndex] = v.rowIndex;
		coefficients[availableIndex] = value;
		if (previous != NONE) {
			nextIndex[availableIndex] = nextIndex[previous];
			nextIndex[previous] = availableIndex;
		} else {
			nextIndex[availableIndex] = first;
			first = availableIndex;
		}
		v.tempCount++;
		v.addClient(ownerRow);
		size++;
		if (!full) {
			last++;
		}
		// Also marks the row full when every slot is in use.
		if (size >= variableIds.length) {
			full = true;
		}
		if (last >= variableIds.length) {
			full = true;
			last = variableIds.length - 1;
		}
	}
	/**
	 * Unlinks the node, marks its slot -1 for reuse and returns the coefficient it had, or 0 when
	 * the variable is absent. Here previous follows every step, because unlinking needs the direct
	 * predecessor.
	 */
	public final float remove(SolverVariable v, boolean removeClient) {
		if( pinnedVariable == v) {
			pinnedVariable = null;
		}
		int current = first, index = 0;
		int previous = NONE;
		if( current == NONE) {
			return 0;
		}
		while (current != NONE && index < size) {
			if (variableIds[current] == v.rowIndex) {
				if (current == first) {
					first = nextIndex[current];
				} else {
					nextIndex[previous] = nextIndex[current];
				}
				if (removeClient) {
					v.removeClient(ownerRow);
				}
				v.tempCount--;
				size--;
				variableIds[current] = -1;
				// Once full, the freed slot becomes last so the next insert reuses it first.
				if (full) {
					last = current;
				}
				return coefficients[current];
			}
			previous = current;
			current = nextIndex[current];
			index++;
		}
		return 0;
	}
	/**
	 * Three 4-byte arrays per slot plus 36 bytes of fixed fields; capacity 8 gives 96 + 36 = 132.
	 */
	public int sizeInBytes() {
		int size = 0;
		size += variableIds.length * 4 * 3;
		size += 4*9;
		return size;
	}
	
	/**
	 * Expands definition.variable into the definition's entries, scaled by its coefficient here.
	 * For example, coefficient 2 against a definition with constant 3 and entries y:1, z:-4 merges
	 * in y:2, z:-8 and adds 6 to row.constant.
	 */
	public final void substitute(LinearRow row, LinearRow definition, boolean removeClient) {
		int current = first;
		int count = 0;
		// The scan restarts from the head after every substitution, as the list has changed
		while (current != NONE && count < size) {
			int id = variableIds[current];
			SolverVariable v = definition.variable;
			if ( id == v.rowIndex) {
				float value = coefficients[current];
				remove(definition.variable, removeClient);
				CoefficientRow tempRow = definition.variables;
				int current2 = tempRow.first;
				// count is reused by the inner loop, which is why both count and current are reset
				// before the outer scan restarts.
				count = 0;
				while (current2 != NONE && count < tempRow.size) {
					SolverVariable v2 = system.variables[tempRow.variableIds[current2]];
					addVariable(v2, value * tempRow.coefficients[current2], removeClient);
					current2 = tempRow.nextIndex[current2];
					count++;
				}
				row.constant += definition.constant * value;
				if (removeClient) {
					definition.variable.removeClient(row);
				}
				current = first;
				count = 0;
			} else {
				current = nextIndex[current];
				count++;
			}
		}
	}
	/**
	 * Expands every variable whose columnIndex is set into definitions[columnIndex]. A definition
	 * marked simpleDefinition adds only its scaled constant, and ownerRow is always unregistered
	 * from the removed variable.
	 */
	public void substituteAll(LinearRow row, LinearRow[] definitions) {
		int current = first;
		int count = 0;
		// The scan restarts from the head after every substitution, as the list has changed
		while (current != NONE && count < size) {
			int id = variableIds[current];
			SolverVariable variable = system.variables[id];
			if (variable.columnIndex != NONE ) {
				float value = coefficients[current];
				remove(variable, true);
				LinearRow definition = definitions[variable.columnIndex];
				if( !definition.simpleDefinition ){
					CoefficientRow tempRow = definition.variables;
					int current2 = tempRow.first;
					count = 0;
					while (current2 != NONE && count < tempRow.size) {
						SolverVariable v2 = system.variables[tempRow.variableIds[current2]];
						addVariable(v2, value * tempRow.coefficients[current2], true);
						current2 = tempRow.nextIndex[current2];
						count++;
					}
				}
				row.constant += definition.constant * value;
				definition.variable.removeClient(row);
				current = first;
				count = 0;
			} else {
				current = nextIndex[current];
				count++;
			}
		}
	}
	@Override
	public String toString() {
		String str = "";
		int current = first, count = 0;
		while (current != NONE && count < size) {
			str += " -> ";
			str += coefficients[current]+ " : ";
			str += system.variables[variableIds[current]];
			current = nextIndex[current];
			count++;
		}
		return str;
	}
}
