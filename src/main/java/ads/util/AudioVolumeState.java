/*
 * Holds an app volume and a mute flag under the instance monitor, and reads the system
 * music-stream level as a ratio from 0 to 1.
 */
package ads.util;

import android.content.Context;
import android.media.AudioManager;

public final class AudioVolumeState {
    public float volume = 1.0f;

    public boolean muted = false;

    /**
     * Divides the current level of STREAM_MUSIC (3) by its maximum, so 7 of 15 gives about 0.47;
     * returns 0 when there is no AudioManager or the maximum is zero.
     */
    public static float getSystemVolumeRatio(Context context) {
        float f = 0.0f;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null)
            return 0.0f;

        int max = audioManager.getStreamMaxVolume(3);
        int current = audioManager.getStreamVolume(3);

        if (max != 0)
            f = ((float) current) / ((float) max);

        return f;
    }

    public final synchronized float getVolume() {
        boolean isLegalVolume;

        synchronized (this) {
            isLegalVolume = this.volume >= 0.0f;
        }

        // A negative stored volume reads as 1.0f; for example, -1 gives 1.0.
        return isLegalVolume ? this.volume : 1.0f;
    }

    public final synchronized boolean isMuted() {
        return this.muted;
    }
}
