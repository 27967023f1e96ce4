// Stand-in for com.google.android.gms.internal.zzbez, an obfuscated class of a closed Google Play services SDK that
// no served package holds. It keeps only the constructor IntegerFlag calls.
package com.google.android.gms.internal;

/** A named flag with a default value. */
public abstract class zzbez<T> {
    private final String name;
    private final T defaultValue;

    protected zzbez(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
