package alrotec.droste.effect.photoeditor.Utils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import java.util.Collection;
import java.util.Map;

/**
 * Holds fragments, child graphs by key and providers by key. Any of the three may be null, and
 * callers must check.
 */
@Deprecated
public class FragmentGraph {
    @NullableAnnotation
    private final Map<String, FragmentGraph> childGraphs;
    @NullableAnnotation
    private final Collection<Fragment> fragments;
    @NullableAnnotation
    private final Map<String, ViewModelStore> providers;

    public FragmentGraph(@NullableAnnotation Collection<Fragment> fragments, @NullableAnnotation Map<String, FragmentGraph> childGraphs, @NullableAnnotation Map<String, ViewModelStore> providers) {
        this.fragments = fragments;
        this.childGraphs = childGraphs;
        this.providers = providers;
    }

    @NullableAnnotation
    public Map<String, FragmentGraph> getChildGraphs() {
        return this.childGraphs;
    }

    @NullableAnnotation
    public Collection<Fragment> getFragments() {
        return this.fragments;
    }

    @NullableAnnotation
    public Map<String, ViewModelStore> getProviders() {
        return this.providers;
    }

    /**
     * A null fragment collection contains nothing. Otherwise membership uses the collection's
     * contains.
     */
    public boolean containsFragment(Fragment fragment) {
        if (this.fragments == null)
            return false;

        return this.fragments.contains(fragment);
    }
}
