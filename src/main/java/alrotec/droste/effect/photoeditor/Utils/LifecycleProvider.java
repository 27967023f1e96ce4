/*
 * Supplies a non-null AndroidX Lifecycle that others can observe.
 */
package alrotec.droste.effect.photoeditor.Utils;

import androidx.lifecycle.Lifecycle;

public interface LifecycleProvider {
    @NonNullAnnotation
    Lifecycle getLifecycle();
}
