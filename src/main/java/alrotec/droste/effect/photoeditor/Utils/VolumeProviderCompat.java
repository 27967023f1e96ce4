package alrotec.droste.effect.photoeditor.Utils;

import android.media.VolumeProvider;

/**
 * VolumeProvider exists only from API 21. Returning Object keeps that type out of callers'
 * signatures.
 */
@RequiresApiAnnotation(21)
public class VolumeProviderCompat {
    public interface VolumeCallback {
        void adjustVolume(int i);

        void setVolume(int i);
    }

    private VolumeProviderCompat() {
    }

    public static Object createVolumeProvider(int volumeControl, int maxVolume, int currentVolume, VolumeCallback callback) {
        // Relative volume requests go to adjustVolume and absolute ones go to setVolume.
        return new VolumeProvider(volumeControl, maxVolume, currentVolume) {
            @Override
            public void onAdjustVolume(int i) {
                callback.adjustVolume(i);
            }

            @Override
            public void onSetVolumeTo(int i) {
                callback.setVolume(i);
            }
        };
    }

    /**
     * volumeProvider must come from createVolumeProvider, or the cast throws ClassCastException.
     */
    public static void setVolumeProviderVolume(Object volumeProvider, int value) {
        VolumeProvider castObj = (VolumeProvider) volumeProvider;
        castObj.setCurrentVolume(value);
    }
}
