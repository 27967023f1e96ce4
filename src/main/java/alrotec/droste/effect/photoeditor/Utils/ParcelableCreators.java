/*
 * Wraps a two-argument ParcelCreator as Android's Parcelable.ClassLoaderCreator so it can serve
 * where a CREATOR is expected, forwarding every call to the wrapped creator.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class ParcelableCreators {
    private ParcelableCreators() {
    }

    @Deprecated
    public static <T> Parcelable.Creator<T> toCreator(ParcelCreator<T> parcelCreator) {
        // Each call builds a new adapter; nothing is cached.
        return new DelegatingCreator<>(parcelCreator);
    }

    public static class DelegatingCreator<T> implements Parcelable.ClassLoaderCreator<T> {
        private final ParcelCreator<T> delegate;

        public DelegatingCreator(ParcelCreator<T> parcelCreator) {
            this.delegate = parcelCreator;
        }

        @Override
        public T createFromParcel(Parcel parcel) {
            // The loader-less entry point passes a null class loader, leaving the choice of loader
            // to the delegate.
            return this.delegate.createFromParcel(parcel, null);
        }

        @Override
        public T[] newArray(int size) {
            return this.delegate.newArray(size);
        }

        @Override
        public T createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return this.delegate.createFromParcel(parcel, classLoader);
        }
    }
}
