/*
 * Walks a chain of ConstraintWidget objects in one orientation. It starts at first and follows
 * each widget's anchor at index orientation*2+1, but only while the target widget links back
 * through its anchor at orientation*2. The walk records the end widgets, the first and last
 * widgets whose visibility is not 8, and the match-constraint widgets with their weights. It also
 * rewrites each widget's nextInChain and prevInChain slots for this orientation. The public fields
 * and getters hold meaningful values only after ensureBuilt has run.
 */
package alrotec.droste.effect.photoeditor.Utils;

import java.util.ArrayList;

public class ConstraintChain {
    /**
     * Counts every widget the walk passes, whatever its visibility.
     */
    public int visitedCount;
    public float totalWeight = 0.0f;
    public ConstraintWidget first;
    public ConstraintWidget firstVisible;
    private int orientation;
    public ConstraintWidget last;
    public ConstraintWidget lastVisible;
    public boolean hasPositiveWeight;
    public boolean hasNegativeWeight;
    public boolean hasBothWeights;
    private boolean built;
    private boolean isCircular = false;
    public ConstraintWidget firstMatch;
    public ConstraintWidget lastMatch;
    public ArrayList<ConstraintWidget> matchWidgets;
    public int matchCount;
    public ConstraintWidget head;

    public ConstraintChain(ConstraintWidget first, int orientation, boolean circular) {
        this.first = first;
        this.orientation = orientation;
        isCircular = circular;
    }

    // A visible widget that matches constraints with default behaviour 0 or 3 in the given orientation.
    private static boolean isMatchConstraintWidget(ConstraintWidget current, int i) {
        return current.getVisibility() != 8
                && current.dimensionBehaviours[i] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                && (current.matchConstraintDefaults[i] == 0
                || current.matchConstraintDefaults[i] == 3);
    }

    /**
     * Adds to the counters and totals without resetting them, so it must run only once per chain.
     */
    private void buildChain() {
        int anchorType = orientation * 2;
        ConstraintWidget current = first;
        boolean done = false;
        ConstraintWidget previous = current;
        while (!done) {
            visitedCount++;
            ConstraintWidget following = null;
            // Clearing both slots drops links left from an earlier walk; this widget's nextInChain
            // is set again when the walk reaches the widget after it.
            current.nextInChain[orientation] = null;
            current.prevInChain[orientation] = null;
            if (current.getVisibility() != 8) {
                if (firstVisible == null) {
                    firstVisible = current;
                }
                lastVisible = current;
                // matchCount takes defaults 0, 2 and 3, while matchWidgets and the weight-sign
                // flags take only 0 and 3 through isMatchConstraintWidget. Example: default-0
                // widgets with weights 2, -1 and 0 give totalWeight 2, because only positive
                // weights add. They set hasNegativeWeight from -1 and hasPositiveWeight from both
                // 2 and 0, since a zero weight counts as positive.
                if (current.dimensionBehaviours[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        && (current.matchConstraintDefaults[orientation] == 0
                         || current.matchConstraintDefaults[orientation] == 3
                         || current.matchConstraintDefaults[orientation] == 2)) {
                    matchCount++;
                    if (current.weights[orientation] > 0.0f) {
                        totalWeight += current.weights[orientation];
                    }
                    if (isMatchConstraintWidget(current, orientation)) {
                        if (current.weights[orientation] < 0) {
                            hasNegativeWeight = true;
                        } else {
                            hasPositiveWeight = true;
                        }
                        if (matchWidgets == null) {
                            matchWidgets = new ArrayList<>();
                        }
                        matchWidgets.add(current);
                    }
                    if (firstMatch == null) {
                        firstMatch = current;
                    }
                    // Each match widget's prevInChain slot is pointed at the match widget found
                    // after it.
                    if (lastMatch != null) {
                        lastMatch.prevInChain[orientation] = current;
                    }
                    lastMatch = current;
                }
            }
            // On the first pass previous and current are the same widget, so this skips a
            // self-link.
            if (previous != current) {
                previous.nextInChain[orientation] = current;
            }
            // The next widget counts only when it links back to the current one.
            ConstraintAnchor target = current.anchors[anchorType + 1].target;
            if (target != null) {
                ConstraintWidget next = target.owner;
                if (next.anchors[anchorType].target != null
                        && next.anchors[anchorType].target.owner == current) {
                    following = next;
                }
            }
            // With no mutual link the walk stops on the current widget, which becomes last.
            if (following == null) {
                following = current;
                done = true;
            }
            previous = current;
            current = following;
        }
        last = current;
        // Only a circular chain in orientation 0 takes the last widget as head; every other chain
        // uses first.
        if (orientation == 0 && isCircular) {
            head = current;
        } else {
            head = first;
        }
        if (hasPositiveWeight && hasNegativeWeight) {
            hasBothWeights = true;
        } else {
            hasBothWeights = false;
        }
    }

    /**
     * A second walk would double visitedCount, matchCount and totalWeight and add duplicates to
     * matchWidgets, so the built flag limits buildChain to one run.
     */
    public void ensureBuilt() {
        if (!built)
            buildChain();
        built = true;
    }

    public ConstraintWidget getFirst() {
        return first;
    }

    public ConstraintWidget getFirstMatch() {
        return firstMatch;
    }

    public ConstraintWidget getFirstVisible() {
        return firstVisible;
    }

    public ConstraintWidget getHead() {
        return head;
    }

    public ConstraintWidget getLast() {
        return last;
    }

    public ConstraintWidget getLastMatch() {
        return lastMatch;
    }

    public ConstraintWidget getLastVisible() {
        return lastVisible;
    }

    public float getTotalWeight() {
        return totalWeight;
    }
}
