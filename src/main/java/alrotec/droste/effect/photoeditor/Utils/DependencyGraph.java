/*
 * Keeps a directed graph whose nodes map to lists of their edge targets, with a null value
 * standing for a node that has none, and orders it so every target comes before the nodes that
 * point to it. Nodes must be added with addNode before addEdge can link them. Edge lists are taken
 * from a small pool and returned to it by clear. topologicalSort runs a depth-first visit from
 * each node and reuses one result list and one visited set across calls, so the list it returns is
 * overwritten by the next sort.
 */
package alrotec.droste.effect.photoeditor.Utils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class DependencyGraph<T> {
    private final Pools.Pool<ArrayList<T>> pool = new Pools.SimplePool<>(10);
    private final SimpleArrayMap<T, ArrayList<T>> edges = new SimpleArrayMap<>();
    private final ArrayList<T> order = new ArrayList<>();
    private final HashSet<T> visited = new HashSet<>();

    // Depth-first step: targets are added to result before node, and processed holds only the
    // nodes on the current path, so meeting one of them again means a cycle. Example: edges A→B
    // and B→C give C, B, A.
    private void visit(T node, ArrayList<T> result, HashSet<T> processed) {
        // A node already placed is skipped; result.contains is a linear scan, so sorting is
        // quadratic in the node count.
        if (result.contains(node)) {
            return;
        }
        if (processed.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        processed.add(node);
        ArrayList<T> nodeEdges = this.edges.get(node);
        if (nodeEdges != null) {
            int edgesSize = nodeEdges.size();
            for (int i = 0; i < edgesSize; i++) {
                visit(nodeEdges.get(i), result, processed);
            }
        }
        // Removed on the way out so that a node reached again along another path is not taken for
        // a cycle.
        processed.remove(node);
        result.add(node);
    }

    @NonNullAnnotation
    private ArrayList<T> obtainList() {
        ArrayList<T> list = this.pool.acquire();
        return list == null ? new ArrayList<>() : list;
    }

    private void recycleList(@NonNullAnnotation ArrayList<T> list) {
        list.clear();
        this.pool.release(list);
    }

    public void addEdge(@NonNullAnnotation T node, @NonNullAnnotation T edge) {
        // Duplicates are not filtered, so adding the same edge twice stores it twice.
        if (this.edges.containsKey(node) && this.edges.containsKey(edge)) {
            ArrayList<T> targets = this.edges.get(node);
            if (targets == null) {
                targets = obtainList();
                this.edges.put(node, targets);
            }
            targets.add(edge);
            return;
        }
        throw new IllegalArgumentException("All nodes must be present in the graph before being added as an edge");
    }

    public void addNode(@NonNullAnnotation T node) {
        if (!this.edges.containsKey(node)) {
            this.edges.put(node, null);
        }
    }

    public void clear() {
        // Every edge list goes back to the pool before all nodes are dropped.
        for (int i = 0; i < this.edges.size(); i++) {
            ArrayList<T> targets = this.edges.valueAt(i);
            if (targets != null) {
                recycleList(targets);
            }
        }
        this.edges.clear();
    }

    public boolean containsNode(@NonNullAnnotation T node) {
        return this.edges.containsKey(node);
    }

    @Nullable
    public List getEdges(@NonNullAnnotation T node) {
        // Hands back the stored list itself, or null for a node without edges or not in the graph,
        // so changes made to the returned list alter the graph.
        return this.edges.get(node);
    }

    @Nullable
    public List<T> getIncoming(@NonNullAnnotation T node) {
        // Scans every node's target list and gives null, not an empty list, when no node points at
        // this one.
        int edgesSize = this.edges.size();
        List<T> result = null;
        for (int i = 0; i < edgesSize; i++) {
            ArrayList<T> targets = this.edges.valueAt(i);
            if (targets != null && targets.contains(node)) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(this.edges.keyAt(i));
            }
        }
        return result;
    }

    @NonNullAnnotation
    public ArrayList<T> topologicalSort() {
        this.order.clear();
        this.visited.clear();
        int size = this.edges.size();
        for (int index = 0; index < size; index++) {
            visit(this.edges.keyAt(index), this.order, this.visited);
        }
        return this.order;
    }

    public boolean hasIncoming(@NonNullAnnotation T node) {
        int edgesSize = this.edges.size();
        for (int i = 0; i < edgesSize; i++) {
            ArrayList<T> targets = this.edges.valueAt(i);
            if (targets != null && targets.contains(node)) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        return this.edges.size();
    }
}
