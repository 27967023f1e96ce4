/*
 * Holds a snapshot of fragments, named child graphs of the same type (so the graphs nest as a
 * tree), and named ViewModelStores; each of the three may be null. The references are final, but
 * the collections are stored as passed, not copied.
 */
package alrotec.droste.effect.photoeditor.Utils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import java.util.Collection;
import java.util.Map;

@Deprecated
public class FragmentGraph {
    @Nullable
    private final Map<String, FragmentGraph> childGraphs;
    @Nullable
    private final Collection<Fragment> fragments;
    @Nullable
    private final Map<String, ViewModelStore> providers;

    public FragmentGraph(@Nullable Collection<Fragment> fragments, @Nullable Map<String, FragmentGraph> childGraphs, @Nullable Map<String, ViewModelStore> providers) {
        this.fragments = fragments;
        this.childGraphs = childGraphs;
        this.providers = providers;
    }

    @Nullable
    public Map<String, FragmentGraph> getChildGraphs() {
        return this.childGraphs;
    }

    @Nullable
    public Collection<Fragment> getFragments() {
        return this.fragments;
    }

    @Nullable
    public Map<String, ViewModelStore> getProviders() {
        return this.providers;
    }

    public boolean containsFragment(Fragment fragment) {
        // A null collection counts as holding nothing. Otherwise membership is whatever the
        // collection's contains method decides.
        if (this.fragments == null)
            return false;

        return this.fragments.contains(fragment);
    }
}
