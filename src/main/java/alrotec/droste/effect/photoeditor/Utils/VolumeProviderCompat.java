/*
 * Creates a platform VolumeProvider but hands it out as Object, and passes its volume requests to
 * a VolumeCallback. Its reported volume is set through that same Object.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.media.VolumeProvider;

import androidx.annotation.RequiresApi;

@RequiresApi(21)
public class VolumeProviderCompat {
    public interface VolumeCallback {
        void adjustVolume(int direction);

        void setVolume(int volume);
    }

    private VolumeProviderCompat() {
    }

    /**
     * The forwarding methods leave the reported volume unchanged. Only setVolumeProviderVolume
     * changes it.
     */
    public static Object createVolumeProvider(int volumeControl, int maxVolume, int currentVolume, VolumeCallback callback) {
        return new VolumeProvider(volumeControl, maxVolume, currentVolume) {
            @Override
            public void onAdjustVolume(int direction) {
                callback.adjustVolume(direction);
            }

            @Override
            public void onSetVolumeTo(int volume) {
                callback.setVolume(volume);
            }
        };
    }

    /**
     * Accepts only an object made by createVolumeProvider, and anything else fails the cast.
     */
    public static void setVolumeProviderVolume(Object volumeProvider, int value) {
        ((VolumeProvider) volumeProvider).setCurrentVolume(value);
    }
}
