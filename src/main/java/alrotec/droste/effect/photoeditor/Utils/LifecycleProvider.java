package alrotec.droste.effect.photoeditor.Utils;

public interface LifecycleProvider {
    /**
     * Must never return null.
     */
    @NonNullAnnotation
    Lifecycle getLifecycle();
}
