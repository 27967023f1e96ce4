/*
 * Abstract builder that turns shortcut data into a result of type T, on the main thread. A
 * subclass builds the result from ShortcutInfoCompat items, from a list of names, or as an empty
 * result. getItems is marked for a worker thread and returns a new empty list unless overridden.
 */
package alrotec.droste.effect.photoeditor.Utils;

import androidx.annotation.MainThread;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;
import androidx.core.content.pm.ShortcutInfoCompat;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class ResultBuilder<T> {

    @MainThread
    public abstract T buildFromItems(List<ShortcutInfoCompat> items);

    @MainThread
    public abstract T buildEmpty();

    @MainThread
    public abstract T buildFromNames(List<String> names);

    @WorkerThread
    public List<ShortcutInfoCompat> getItems() throws Exception {
        return new ArrayList<>();
    }

    /**
     * Builder whose every method returns null, for callers that need no result value.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static class NullResult extends ResultBuilder<Void> {
        @Override public Void buildFromItems(List<ShortcutInfoCompat> list) { return null; }
        @Override public Void buildEmpty() { return null; }
        @Override public Void buildFromNames(List<String> list) { return null; }
    }

}
