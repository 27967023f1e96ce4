/*
 * Holds one linear equation of a solver: a key variable equals a constant plus a weighted sum of
 * other variables, whose coefficients live in a CoefficientRow that the row creates with a
 * reference back to itself and the shared cache. The add and set methods each put a fixed pattern
 * of coefficients and often set the constant, then return this so calls can be chained. Pivot
 * later moves a chosen variable onto the key side by dividing the whole row through by its
 * coefficient. Describe renders the equation as text.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class LinearRow implements LinearSystem.Row {
    private static final float EPSILON = 0.001f;
    private static final boolean DEBUG = false;
    /**
     * Right-hand side terms of the equation, one coefficient per variable.
     */
    public final CoefficientRow variables;
    public boolean flag = false;
    /**
     * Set by setDefinition, and by pivotIfPresent when no terms remain. Only reset clears it
     * again; clear leaves it as it is.
     */
    public boolean simpleDefinition = false;
    /**
     * Key variable on the left side; null prints as 0 in describe and is required for isEmpty.
     */
    public SolverVariable variable = null;
    public float constant = 0.0f;

    public LinearRow(SolverCache cache) {
        variables = new CoefficientRow(this, cache);
    }

    /**
     * Builds "key = constant ± terms". For example, key x with constant 5 and terms a:1, b:-2
     * gives "x = 5.0 + a - 2.0 b".
     */
    public String describe() {
        String result = "";
        if (variable == null) {
            result += "" + "0";
        } else {
            result += "" + variable;
        }
        result += " = ";
        boolean addedSomething = false;
        if (constant != 0) {
            result += constant;
            addedSomething = true;
        }
        int count = variables.size;
        for (int i = 0; i < count; i++) {
            SolverVariable v = variables.getVariable(i);
            if (v == null)
                continue;
            float amount = variables.getValueAt(i);
            if (amount == 0)
                continue;
            String name = v.toString();
            // The first printed term gets no plus sign, and a leading minus has no space before
            // it.
            if (!addedSomething) {
                if (amount < 0) {
                    result += "- ";
                    amount *= -1;
                }
            } else {
                if (amount > 0) {
                    result += " + ";
                } else {
                    result += " - ";
                    amount *= -1;
                }
            }
            // A coefficient of plus or minus 1 prints as the bare name, since the sign was already
            // emitted.
            if (amount == 1) {
                result += name;
            } else {
                result += amount + " " + name;
            }
            addedSomething = true;
        }
        // Keeps the right side from being blank when the constant and all coefficients are zero.
        if (!addedSomething) {
            result += "0.0";
        }
        return result;
    }

    @Override
    public SolverVariable getPivotCandidate(LinearSystem solver, boolean[] avoid) {
        // Passes the avoid flags through, with no variable given as the second argument.
        return variables.getSlackCandidate(avoid, null);
    }

    @Override
    public void initFromRow(LinearSystem.Row row) {
        // Only another LinearRow is copied; any other Row type leaves this row unchanged. The key
        // and terms are replaced, while constant and simpleDefinition are not touched.
        if (row instanceof LinearRow) {
            LinearRow copiedRow = (LinearRow) row;
            this.variable = null;
            variables.clear();
            for (int i = 0; i < copiedRow.variables.size; i++) {
                SolverVariable variable = copiedRow.variables.getVariable(i);
                float value = copiedRow.variables.getValueAt(i);
                this.variables.addVariable(variable, value, true);
            }
        }
    }

    @Override
    public SolverVariable getKey() {
        return variable;
    }

    @Override
    public void clear() {
        variables.clear();
        variable = null;
        constant = 0;
    }

    @Override
    public void addSingleton(SolverVariable variable) {
        float weight = 1f;
        // The weight grows by a factor of 1000 per usage level, from 1 up to 1e12 at usage 5; for
        // example usage 3 puts 1,000,000. Usage values outside 1 to 5 keep weight 1.
        switch (variable.usage) {
            case 1:
                weight = 1f;
                break;
            case 2:
                weight = 1000f;
                break;
            case 3:
                weight = 1000000f;
                break;
            case 4:
                weight = 1000000000f;
                break;
            case 5:
                weight = 1000000000000f;
                break;
        }
        variables.put(variable, weight);
    }

    public LinearRow addError(LinearSystem solver, int strength) {
        // Adds two error variables of the same strength with opposite signs, +1 and -1.
        variables.put(solver.createErrorVariable(strength, "ep"), 1f);
        variables.put(solver.createErrorVariable(strength, "em"), -1f);
        return this;
    }

    public LinearRow addVariable(SolverVariable variable, int value) {
        variables.put(variable, value);
        return this;
    }

    /**
     * Returns true when no candidate was found, so true means nothing was pivoted.
     */
    public boolean pivotIfPresent(LinearSystem solver) {
        SolverVariable pivot = variables.getBestCandidate(solver);
        boolean noPivot;
        if (pivot == null) {
            noPivot = true;
        } else {
            pivot(pivot);
            noPivot = false;
        }
        // A pivot that leaves no terms turns the row into a simple definition.
        if (variables.size == 0) {
            simpleDefinition = true;
        }
        return noPivot;
    }

    public LinearRow addRange(SolverVariable variableOrigin, SolverVariable variableStart, int marginStart,
                              float bias, SolverVariable variableEnd, SolverVariable variableBegin,
                              int marginEnd) {
        // When start and end are the same variable, the margins and bias are ignored. The row
        // becomes origin + begin - 2·start.
        if (variableStart == variableEnd) {
            variables.put(variableOrigin, 1);
            variables.put(variableBegin, 1);
            variables.put(variableStart, -2);
            return this;
        }
        // With an even bias, the constant is set only when a margin is positive, to marginEnd -
        // marginStart; for example margins 8 and 4 give -4.
        if (bias == 0.5f) {
            variables.put(variableOrigin, 1);
            variables.put(variableStart, -1);
            variables.put(variableEnd, -1);
            variables.put(variableBegin, 1);
            if (marginStart > 0 || marginEnd > 0) {
                constant = -marginStart + marginEnd;
            }
        } else if (bias <= 0.0f) {
            variables.put(variableOrigin, -1);
            variables.put(variableStart, 1);
            constant = marginStart;
        } else if (bias >= 1.0f) {
            variables.put(variableEnd, -1);
            variables.put(variableBegin, 1);
            constant = marginEnd;
        } else {
            // Weights are split as 1-bias and bias. For example bias 0.25 with marginStart 8 and
            // marginEnd 4 gives complement 0.75 and constant -6 + 1 = -5.
            float complement = 1f - bias;
            variables.put(variableOrigin, complement * 1);
            variables.put(variableStart, complement * -1);
            variables.put(variableEnd, bias * -1);
            variables.put(variableBegin, bias * 1);
            if (marginStart > 0 || marginEnd > 0) {
                constant = -marginStart * complement + marginEnd * bias;
            }
        }
        return this;
    }

    public LinearRow setDefinition(SolverVariable variable, int value) {
        this.variable = variable;
        // Writes the value into the variable as well as the constant; no terms are added.
        variable.value = value;
        this.constant = value;
        simpleDefinition = true;
        return this;
    }

    @Override
    public boolean isEmpty() {
        return variable == null && constant == 0 && variables.size == 0;
    }

    public LinearRow addWeightedSum(SolverVariable slack, SolverVariable measureStart,
                                    SolverVariable measureEnd, float bias) {
        // Produces -slack + (1-bias)·start + bias·end; for example bias 0.3 gives weights 0.7 and
        // 0.3.
        variables.put(slack, -1);
        variables.put(measureStart, 1 - bias);
        variables.put(measureEnd, bias);
        return this;
    }

    public LinearRow addCrossTerms(SolverVariable a, SolverVariable b,
                                   SolverVariable c, SolverVariable d, float bias) {
        variables.put(a, -1f);
        variables.put(b, 1f);
        variables.put(c, bias);
        variables.put(d, -bias);
        return this;
    }

    public LinearRow addRatio(float ratio, float start1, float start2, SolverVariable v1,
                              int m1, SolverVariable v2, int m2, SolverVariable c, int m3,
                              SolverVariable d, int m4) {
        // When start1 is 0 or start2 equals ratio, the fallback uses unit coefficients and the
        // plain margin sum.
        if (start1 == 0 || start2 == ratio) {
            constant = -m1 - m2 + m3 + m4;
            variables.put(v1, 1f);
            variables.put(v2, -1f);
            variables.put(d, 1f);
            variables.put(c, -1f);
        } else {
            // For a nonzero start1 this reduces to ratio/start2. For example ratio 6, start1 2,
            // start2 3 gives 3/1.5 = 2, and the constant becomes -m1 - m2 + 2·(m3 + m4).
            ratio = ((ratio / start1) / (start2 / start1));
            constant = -m1 - m2 + m3 * ratio + m4 * ratio;
            variables.put(v1, 1f);
            variables.put(v2, -1f);
            variables.put(d, ratio);
            variables.put(c, -ratio);
        }
        return this;
    }

    public LinearRow addConditionalEquality(float ratio, float start1, float start2,
                                            SolverVariable v1, SolverVariable v2,
                                            SolverVariable c, SolverVariable d) {
        // Branches are checked in order and the first match wins. So start1 of 0 picks the
        // four-term form even when ratio is also 0.
        constant = 0f;
        if (start1 == 0 || start2 == ratio) {
            variables.put(v1, 1f);
            variables.put(v2, -1f);
            variables.put(d, 1f);
            variables.put(c, -1f);
        } else if (ratio == 0) {
            variables.put(v1, 1f);
            variables.put(v2, -1f);
        } else if (start2 == 0) {
            variables.put(c, 1f);
            variables.put(d, -1f);
        } else {
            ratio = ((ratio / start1) / (start2 / start1));
            variables.put(v1, 1f);
            variables.put(v2, -1f);
            variables.put(d, ratio);
            variables.put(c, -ratio);
        }
        return this;
    }

    public LinearRow addSignedConstant(SolverVariable variable, int m1) {
        // The constant always ends non-negative and the sign moves onto the coefficient; m1 of -5
        // gives constant 5 with the variable at +1.
        if (m1 < 0) {
            constant = m1 * -1;
            variables.put(variable, 1);
        } else {
            constant = m1;
            variables.put(variable, -1);
        }
        return this;
    }

    public LinearRow addDifference(SolverVariable v1, SolverVariable v2, int m1) {
        boolean addSubtract = false;
        // A zero m1 leaves the constant as it was. A negative m1 is made positive and the signs of
        // both terms flip; m1 of -3 gives constant 3, v1 +1, v2 -1.
        if (m1 != 0) {
            if (m1 < 0) {
                m1 = m1 * -1;
                addSubtract = true;
            }
            constant = m1;
        }
        if (!addSubtract) {
            variables.put(v1, -1);
            variables.put(v2, 1);
        } else {
            variables.put(v1, 1);
            variables.put(v2, -1);
        }
        return this;
    }

    public LinearRow addNegatedTerm(SolverVariable v1, int m1, SolverVariable v2) {
        constant = m1;
        variables.put(v1, -1);
        return this;
    }

    public LinearRow addSumEquality(SolverVariable variable,
                                    SolverVariable margin1,
                                    SolverVariable margin2, int m2){
        boolean addSubtract = false;
        // Same sign handling as addDifference: a negative m2 flips all three coefficients so the
        // constant stays positive.
        if (m2 != 0) {
            if (m2 < 0) {
                m2 = m2 * -1;
                addSubtract = true;
            }
            constant = m2;
        }
        if (!addSubtract) {
            variables.put(variable, -1);
            variables.put(margin1, 1);
            variables.put(margin2, 1);
        } else {
            variables.put(variable, 1);
            variables.put(margin1, -1);
            variables.put(margin2, -1);
        }
        return this;
    }

    public LinearRow addDifferenceEquality(SolverVariable a, SolverVariable b,
                                           SolverVariable c, int margin) {
        boolean addSubtract = false;
        // A negative margin flips the signs of a, b and c together; a zero margin leaves the
        // constant untouched.
        if (margin != 0) {
            if (margin < 0) {
                margin = margin * -1;
                addSubtract = true;
            }
            constant = margin;
        }
        if (!addSubtract) {
            variables.put(a, -1);
            variables.put(b, 1);
            variables.put(c, -1);
        } else {
            variables.put(a, 1);
            variables.put(b, -1);
            variables.put(c, 1);
        }
        return this;
    }

    public LinearRow addAverageEquality(SolverVariable variable, SolverVariable chainStart,
                                        SolverVariable chainEnd, SolverVariable middle, float bias) {
        // Halves each chain end pair with ±0.5 weights and subtracts bias through the constant.
        this.variables.put(chainEnd, 0.5f);
        this.variables.put(middle, 0.5f);
        this.variables.put(variable, -0.5f);
        this.variables.put(chainStart, -0.5f);
        this.constant = -bias;
        return this;
    }

    public void makePositiveConstant() {
        // Flips the constant and every term together, so the constant ends non-negative; a zero or
        // positive constant is left as is.
        if (constant < 0) {
            constant *= -1;
            variables.negate();
        }
    }

    @Override
    public String toString() {
        return describe();
    }

    public boolean isPivotable() {
        // Needs a key. An unrestricted key is always pivotable; any other key needs a constant
        // that is not negative.
        return variable != null && (variable.type == SolverVariable.Type.UNRESTRICTED || !(constant < 0));
    }

    public boolean hasVariable(SolverVariable v) {
        return variables.hasVariable(v);
    }

    public SolverVariable removeVariable(SolverVariable slack) {
        // Asks getSlackCandidate with no avoid flags and slack as the second argument, and returns
        // what it picks.
        return variables.getSlackCandidate(null, slack);
    }

    public void pivot(SolverVariable v) {
        // The old key moves into the terms with coefficient -1, turning key = c + terms into 0 = c
        // + terms - key.
        if (variable != null) {
            this.variables.put(variable, -1);
            this.variable = null;
        }
        // Solving 0 = c + a·v + rest for v divides everything by -a. For example 0 = 6 + 2v - x
        // gives amount -2 and v = -3 + 0.5x.
        float amount = this.variables.remove(v, true) * -1;
        this.variable = v;
        // An amount of 1 means the coefficient was -1, so no division is needed.
        if (amount == 1) {
            return;
        }
        this.constant = this.constant / amount;
        this.variables.divideAll(amount);
    }

    public void reset() {
        // Unlike clear, this also resets simpleDefinition.
        variable = null;
        variables.clear();
        constant = 0;
        simpleDefinition = false;
    }

    public int memorySize() {
        // Rough byte count: 4 each for the constant, the key when present, and the flag, plus the
        // coefficient storage.
        int size = 4; // constant
        if (variable != null) {
            size += 4;
        }
        size += 4;// simpleDefinition
        size += this.variables.sizeInBytes();
        return size;
    }
}
