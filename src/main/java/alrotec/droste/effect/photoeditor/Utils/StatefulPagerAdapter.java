/*
 * Pager adapter that keeps one Fragment per page and creates each on demand with createFragment.
 * Pages that leave the pager are removed but keep their saved instance state, so a recreated page
 * starts from it. Adds, removes and lifecycle caps are batched in one FragmentTransaction, opened
 * lazily by instantiateItem, destroyItem or setPrimaryItem and committed in finishUpdate.
 * mFragments and mSavedState are indexed by page position and padded with nulls. saveState and
 * restoreState carry both lists through a Bundle.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class StatefulPagerAdapter extends PagerAdapter {
    /**
     * Mode 1 caps every page at STARTED and lets only the current one reach RESUMED. Mode 0 uses
     * setUserVisibleHint instead.
     */
    public static final int BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1;
    @Deprecated
    public static final int BEHAVIOR_SET_USER_VISIBLE_HINT = 0;
    private static final boolean DEBUG = false;
    private static final String TAG = "FragmentStatePagerAdapt";
    private final int mBehavior;
    private Fragment mCurrentPrimaryItem;
    /**
     * Null between updates, and created by whichever callback first needs it.
     */
    private FragmentTransaction mCurTransaction;
    private ArrayList<Fragment> mFragments;
    private final FragmentManager mFragmentManager;
    private ArrayList<Fragment.SavedState> mSavedState;

    @NonNullAnnotation
    public abstract Fragment createFragment(int position);

    @Deprecated
    public StatefulPagerAdapter(@NonNullAnnotation FragmentManager fm) {
        this(fm, 0);
    }

    public StatefulPagerAdapter(@NonNullAnnotation FragmentManager fm, int behavior) {
        this.mCurTransaction = null;
        this.mSavedState = new ArrayList<>();
        this.mFragments = new ArrayList<>();
        this.mCurrentPrimaryItem = null;
        this.mFragmentManager = fm;
        this.mBehavior = behavior;
    }

    @Override
    public void startUpdate(@NonNullAnnotation ViewGroup container) {
        // Fragments are added to the container by its id, so the pager must have one.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    @NonNullAnnotation
    public Object instantiateItem(@NonNullAnnotation ViewGroup container, int position) {
        Fragment f;
        // A live fragment for this position is reused without opening a transaction.
        if (this.mFragments.size() > position && this.mFragments.get(position) != null) {
            f = this.mFragments.get(position);
        } else {
            if (this.mCurTransaction == null) {
                this.mCurTransaction = this.mFragmentManager.beginTransaction();
            }
            f = createFragment(position);
            // Saved state must be set before the fragment is added, or it would start fresh.
            if (this.mSavedState.size() > position) {
                Fragment.SavedState fss = this.mSavedState.get(position);
                if (fss != null) {
                    f.setInitialSavedState(fss);
                }
            }
            // Pads with nulls so set(position) is valid. For example, position 3 on an empty list
            // adds four nulls.
            while (this.mFragments.size() <= position) {
                this.mFragments.add(null);
            }
            // New pages start with their menu hidden; setPrimaryItem later shows it for the
            // current page.
            f.setMenuVisibility(false);
            if (this.mBehavior == BEHAVIOR_SET_USER_VISIBLE_HINT) {
                f.setUserVisibleHint(false);
            }
            this.mFragments.set(position, f);
            this.mCurTransaction.add(container.getId(), f);
            if (this.mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                // Caps the new page at STARTED so only the primary page is resumed.
                this.mCurTransaction.setMaxLifecycle(f, Lifecycle.State.STARTED);
            }
        }
        return f;
    }

    @Override
    public void destroyItem(@NonNullAnnotation ViewGroup container, int position, @NonNullAnnotation Object object) {
        Fragment f = (Fragment) object;
        if (this.mCurTransaction == null) {
            this.mCurTransaction = this.mFragmentManager.beginTransaction();
        }
        while (this.mSavedState.size() <= position) {
            this.mSavedState.add(null);
        }
        // Only an added fragment has state to save; otherwise the slot is stored as null.
        this.mSavedState.set(position, f.isAdded() ? this.mFragmentManager.saveFragmentInstanceState(f) : null);
        // Assumes the position already lies inside mFragments, which holds for items that came
        // from instantiateItem.
        this.mFragments.set(position, null);
        this.mCurTransaction.remove(f);
        // Forgets a removed primary so the next setPrimaryItem does not touch it.
        if (f == this.mCurrentPrimaryItem) {
            this.mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(@NonNullAnnotation ViewGroup container, int position, @NonNullAnnotation Object object) {
        Fragment fragment = (Fragment) object;
        // Repeating the same primary does nothing.
        if (fragment != this.mCurrentPrimaryItem) {
            if (this.mCurrentPrimaryItem != null) {
                this.mCurrentPrimaryItem.setMenuVisibility(false);
                if (this.mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    if (this.mCurTransaction == null) {
                        this.mCurTransaction = this.mFragmentManager.beginTransaction();
                    }
                    // The old primary drops back to STARTED in the same batched transaction.
                    this.mCurTransaction.setMaxLifecycle(this.mCurrentPrimaryItem, Lifecycle.State.STARTED);
                } else {
                    this.mCurrentPrimaryItem.setUserVisibleHint(false);
                }
            }
            fragment.setMenuVisibility(true);
            if (this.mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                if (this.mCurTransaction == null) {
                    this.mCurTransaction = this.mFragmentManager.beginTransaction();
                }
                this.mCurTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                fragment.setUserVisibleHint(true);
            }
            this.mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNullAnnotation ViewGroup container) {
        if (this.mCurTransaction != null) {
            // Runs the batch synchronously without failing if state has already been saved, then
            // clears it so the next update opens a new one.
            this.mCurTransaction.commitNowAllowingStateLoss();
            this.mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNullAnnotation View view, @NonNullAnnotation Object object) {
        // A page's view is its fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    @Nullable
    public Parcelable saveState() {
        // Returns null when there are no saved states and no added fragments.
        Bundle state = null;
        if (this.mSavedState.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[this.mSavedState.size()];
            this.mSavedState.toArray(fss);
            // Saved states go under "states", and each added fragment under "f" plus its position,
            // for example "f3".
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < this.mFragments.size(); i++) {
            Fragment f = this.mFragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                this.mFragmentManager.putFragment(state, "f" + i, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            // The class loader is set before reading, so fragment state classes can be unparceled.
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // Both lists are cleared, so the restored Bundle replaces all current state.
            this.mSavedState.clear();
            this.mFragments.clear();
            if (fss != null) {
                for (Parcelable savedState : fss) {
                    this.mSavedState.add((Fragment.SavedState) savedState);
                }
            }
            for (String key : bundle.keySet()) {
                if (key.startsWith("f")) {
                    // "f3" parses to index 3. Any other key beginning with "f" must also end in an
                    // integer, or parseInt throws.
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = this.mFragmentManager.getFragment(bundle, key);
                    // A key whose fragment the manager cannot find leaves that slot null.
                    if (f != null) {
                        while (this.mFragments.size() <= index) {
                            this.mFragments.add(null);
                        }
                        // Restored pages start with hidden menus until setPrimaryItem picks the
                        // current one.
                        f.setMenuVisibility(false);
                        this.mFragments.set(index, f);
                    } else {
                        String message = "Bad fragment at key " + key;
                    }
                }
            }
        }
    }
}
