package alrotec.droste.effect.photoeditor.Utils;

import android.os.Parcel;

/**
 * Variant of a parcel creator whose factory method also receives a class loader.
 */
@Deprecated
public interface ParcelCreator<T> {
    /** Creates a new instance from the given Parcel, using the given class loader. */
    public T createFromParcel(Parcel source, ClassLoader loader);

    /** Creates a new array of the given size. */
    public T[] newArray(int size);

}
