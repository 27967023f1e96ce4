/*
 * Places a barrier at the outermost edge of a group of widgets, both through the linear solver and
 * through a direct resolution pass. barrierType, 0 to 3, chooses which anchor of this helper and
 * of each item is used. Types 0 and 2 take the smallest offset and use addLowerBarrier; types 1
 * and 3 take the largest and use addGreaterBarrier. collectTargets must run first: it fills
 * referencedWidgets with the items' resolution nodes and makes each one report to this helper's
 * node. computeBarrier then reads those nodes once all are resolved, and allowsGoneWidgets decides
 * whether inactive items are counted.
 */
package alrotec.droste.effect.photoeditor.Utils;

import java.util.ArrayList;

public class BarrierHelper extends HelperWidget {
    /**
     * The side constants also serve as indexes into the anchors array in addToSolver, and
     * barrierType uses the same values 0 to 3.
     */
    public static final int BOTTOM = 3;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 0;
    /**
     * When true, addToSolver and collectTargets count every item; when false, only items whose
     * isActive returns true.
     */
    private boolean allowsGoneWidgets = true;
    /**
     * A value outside 0 to 3 makes computeBarrier and collectTargets return early, and makes
     * addToSolver only create the anchor variables.
     */
    private int barrierType = 0;
    /**
     * Holds the resolution nodes of the items' matching anchors, filled by collectTargets and read
     * by computeBarrier; the initial capacity of 4 grows as needed.
     */
    private ArrayList<ResolutionAnchor> referencedWidgets = new ArrayList(4);

    @Override
    public void clearReferences() {
        super.clearReferences();
        this.referencedWidgets.clear();
    }

    /**
     * Resolves the barrier to the extreme resolved offset among the referenced anchors.
     */
    @Override
    public void computeBarrier() {
        // Picks this helper's node for the side and the starting extreme: Float.MAX_VALUE for
        // types 0 and 2, which look for the smallest offset, and 0 for types 1 and 3, which look
        // for the largest.
        int i = this.barrierType;
        float f = Float.MAX_VALUE;
        ResolutionAnchor k;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    k = this.rightAnchor.getResolutionNode();
                } else {
                    if (i != 3) {
                        return;
                    }
                    k = this.bottomAnchor.getResolutionNode();
                    f = 0.0f;
                }
            } else {
                k = this.leftAnchor.getResolutionNode();
                f = 0.0f;
            }
        } else {
            k = this.topAnchor.getResolutionNode();
        }
        // With no referenced nodes the loop is skipped, anchor stays null, and k resolves to the
        // starting value itself.
        int size = this.referencedWidgets.size();
        ResolutionAnchor anchor = null;
        for (int i2 = 0; i2 < size; i2++) {
            ResolutionAnchor resolutionAnchor = this.referencedWidgets.get(i2);
            // A single node that is not yet in state 1 aborts the whole computation and leaves k
            // unresolved.
            if (resolutionAnchor.state != 1) {
                return;
            }
            int type = this.barrierType;
            float offset;
            // Strict comparisons keep the first of several equal offsets. Example for type 0 with
            // offsets 30, 12, 12: f goes from MAX_VALUE to 30 to 12, and anchor is the target of
            // the second node.
            if (type != 0 && type != 2) {
                offset = resolutionAnchor.resolvedOffset;
                if (!(offset > f)) {
                    continue;
                }
                anchor = resolutionAnchor.resolvedTarget;
            } else {
                offset = resolutionAnchor.resolvedOffset;
                if (!(offset < f)) {
                    continue;
                }
                anchor = resolutionAnchor.resolvedTarget;
            }
            f = offset;
        }
        // The metrics counter is bumped only when a metrics object is present.
        if (LinearSystem.getMetrics() != null) {
            LinearSystem.getMetrics().resolvedBarriers++;
        }
        // k takes the winning target and offset, and then a paired anchor resolves to the same
        // values: left for type 0, top for 1, bottom for 2 and right for 3.
        k.resolvedTarget = anchor;
        k.resolvedOffset = f;
        k.didResolve();
        int type = this.barrierType;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        return;
                    }
                    this.rightAnchor.getResolutionNode().resolve(anchor, f);
                } else {
                    this.bottomAnchor.getResolutionNode().resolve(anchor, f);
                }
            } else {
                this.topAnchor.getResolutionNode().resolve(anchor, f);
            }
        } else {
            this.leftAnchor.getResolutionNode().resolve(anchor, f);
        }
    }

    public boolean isAllowsGoneWidgets() {
        return this.allowsGoneWidgets;
    }

    public void setAllowsGoneWidgets(boolean allowsGoneWidgets) {
        this.allowsGoneWidgets = allowsGoneWidgets;
    }

    public void setBarrierType(int barrierType) {
        this.barrierType = barrierType;
    }

    @Override
    public void addToSolver(LinearSystem system) {
        // The first four slots are filled by the side constants, so anchors[barrierType] is this
        // helper's own anchor for that side.
        this.anchors[TOP] = this.topAnchor;
        this.anchors[RIGHT] = this.rightAnchor;
        this.anchors[LEFT] = this.leftAnchor;
        this.anchors[BOTTOM] = this.bottomAnchor;
        // Every entry of anchors gets a solver variable, even when barrierType is out of range.
        for (int i = 0; i < this.anchors.length; i++) {
            this.anchors[i].solverVariable = system.createObjectVariable(this.anchors[i]);
        }
        int i2 = this.barrierType;
        if (i2 >= 0 && i2 < 4) {
            ConstraintAnchor constraintAnchor = this.anchors[i2];
            // hasMatchConstraintWidgets becomes true when any counted item stretches with MATCH_CONSTRAINT
            // along the barrier axis: horizontal for types 0 and 1, vertical for 2 and 3.
            boolean hasMatchConstraintWidgets = false;
            int i3 = 0;
            while (i3 < this.size) {
                ConstraintWidget widget = this.items[i3];
                if (this.allowsGoneWidgets || widget.isActive()) {
                    int i4 = this.barrierType;
                    if (i4 == 0 || i4 == 1) {
                        if (widget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                            hasMatchConstraintWidgets = true;
                            break;
                        }
                    }
                    i4 = this.barrierType;
                    if (i4 == 2 || i4 == 3) {
                        if (widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                            hasMatchConstraintWidgets = true;
                            break;
                        }
                    }
                }
                i3++;
            }
            i3 = this.barrierType;
            // A WRAP_CONTENT owner along that axis turns hasMatchConstraintWidgets off again.
            if ((i3 == 0 || i3 == 1)) {
                if (getOwner().getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                    hasMatchConstraintWidgets = false;
                }
            } else if (getOwner().getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                hasMatchConstraintWidgets = false;
            }
            // Each counted item's anchor on the same side gets its variable and one barrier
            // constraint against this helper's anchor. Types 0 and 2 use addLowerBarrier and types
            // 1 and 3 use addGreaterBarrier, and both pass hasMatchConstraintWidgets.
            for (i3 = 0; i3 < this.size; i3++) {
                ConstraintWidget widget = this.items[i3];
                if (this.allowsGoneWidgets || widget.isActive()) {
                    SolverVariable variable = system.createObjectVariable(widget.anchors[this.barrierType]);
                    ConstraintAnchor[] constraintAnchorArr3 = widget.anchors;
                    int i4 = this.barrierType;
                    constraintAnchorArr3[i4].solverVariable = variable;
                    if (i4 == 0 || i4 == 2) {
                        system.addLowerBarrier(constraintAnchor.solverVariable, variable, hasMatchConstraintWidgets);
                    } else {
                        system.addGreaterBarrier(constraintAnchor.solverVariable, variable, hasMatchConstraintWidgets);
                    }
                }
            }
            // The first equality ties this helper's two anchors for the type together. The second
            // uses a different strength argument, pins the helper to an owner edge, and is added
            // only when hasMatchConstraintWidgets is false.
            i3 = this.barrierType;
            if (i3 == 0) {
                system.addEquality(this.leftAnchor.solverVariable, this.topAnchor.solverVariable, 0, 6);
                if (!hasMatchConstraintWidgets) {
                    system.addEquality(this.topAnchor.solverVariable, this.owner.leftAnchor.solverVariable, 0, 5);
                }
            } else if (i3 == 1) {
                system.addEquality(this.topAnchor.solverVariable, this.leftAnchor.solverVariable, 0, 6);
                if (!hasMatchConstraintWidgets) {
                    system.addEquality(this.topAnchor.solverVariable, this.owner.topAnchor.solverVariable, 0, 5);
                }
            } else if (i3 == 2) {
                system.addEquality(this.bottomAnchor.solverVariable, this.rightAnchor.solverVariable, 0, 6);
                if (!hasMatchConstraintWidgets) {
                    system.addEquality(this.rightAnchor.solverVariable, this.owner.bottomAnchor.solverVariable, 0, 5);
                }
            } else if (i3 == 3) {
                system.addEquality(this.rightAnchor.solverVariable, this.bottomAnchor.solverVariable, 0, 6);
                if (!hasMatchConstraintWidgets) {
                    system.addEquality(this.rightAnchor.solverVariable, this.owner.rightAnchor.solverVariable, 0, 5);
                }
            }
        }
    }

    @Override
    public void collectTargets(int i) {
        ConstraintWidget owner = this.owner;
        // Runs only when the owner optimizes for 2. A non-null owner that is not a ConstraintWidgetContainer
        // throws ClassCastException here.
        if (owner != null && ((ConstraintWidgetContainer) owner).optimizeFor(2)) {
            // Chooses this helper's node for the side, as computeBarrier does, and sets its type
            // to 5 before any dependents are attached.
            ResolutionAnchor resolutionAnchor;
            int i2 = this.barrierType;
            if (i2 != 0) {
                if (i2 != 1) {
                    if (i2 != 2) {
                        if (i2 != 3) {
                            return;
                        } else {
                            resolutionAnchor = this.bottomAnchor.getResolutionNode();
                        }
                    } else {
                        resolutionAnchor = this.rightAnchor.getResolutionNode();
                    }
                } else {
                    resolutionAnchor = this.leftAnchor.getResolutionNode();
                }
            } else {
                resolutionAnchor = this.topAnchor.getResolutionNode();
            }
            resolutionAnchor.setType(5);
            int i3 = this.barrierType;
            // The two anchors on the other axis resolve at once to no target and offset 0, so only
            // the barrier node waits on the items.
            if (i3 == 0 || i3 == 1) {
                this.rightAnchor.getResolutionNode().resolve(null, 0.0f);
                this.bottomAnchor.getResolutionNode().resolve(null, 0.0f);
            } else {
                this.topAnchor.getResolutionNode().resolve(null, 0.0f);
                this.leftAnchor.getResolutionNode().resolve(null, 0.0f);
            }
            // The list is rebuilt from scratch on each call, so repeated calls do not pile up
            // duplicate nodes.
            this.referencedWidgets.clear();
            for (i3 = 0; i3 < this.size; i3++) {
                ConstraintWidget widget = this.items[i3];
                if (this.allowsGoneWidgets || widget.isActive()) {
                    i2 = this.barrierType;
                    ResolutionNode k;
                    if (i2 != 0) {
                        if (i2 != 1) {
                            if (i2 != 2) {
                                if (i2 != 3) {
                                    k = null;
                                } else {
                                    k = widget.bottomAnchor.getResolutionNode();
                                }
                            } else {
                                k = widget.rightAnchor.getResolutionNode();
                            }
                        } else {
                            k = widget.leftAnchor.getResolutionNode();
                        }
                    } else {
                        k = widget.topAnchor.getResolutionNode();
                    }
                    // Each collected node gets the barrier node as a dependent and is stored for
                    // computeBarrier to read. k is null only for an out-of-range type, which the
                    // earlier return already rules out.
                    if (k != null) {
                        ((ArrayList) this.referencedWidgets).add(k);
                        k.addDependent(resolutionAnchor);
                    }
                }
            }
        }
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
