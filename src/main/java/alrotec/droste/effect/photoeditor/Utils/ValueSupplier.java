/*
 * Generic source that yields a value of type T on request.
 */
package alrotec.droste.effect.photoeditor.Utils;

public interface ValueSupplier<T> {
    T get();
}
