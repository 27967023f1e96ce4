package alrotec.droste.effect.photoeditor.Utils;

import android.os.Bundle;

/**
 * Exposes a payload, several int settings and a non-null extras Bundle, in addition to
 * StateBundle.
 */
public interface ConfigSource extends StateBundle {
    Object getPayload();

    int getCount();

    int getOffset();

    int getLimit();

    int getFlags();

    @NonNullAnnotation
    Bundle getExtras();

    int getOrder();

    int getIndex();
}
