package com.brabelor.visualizer.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public class TunnelPlayerWorkaround {
    private static final String TAG = "TunnelPlayerWorkaround";
    private static final String SYSTEM_PROP_TUNNEL_DECODE_ENABLED = "tunnel.decode";

    private TunnelPlayerWorkaround() {
    }

    /**
     * Reads the system property named by SYSTEM_PROP_TUNNEL_DECODE_ENABLED and yields false when
     * it is absent or unreadable.
     */
    public static boolean isTunnelDecodeEnabled(Context context) {
        return SystemPropertiesProxy.getBoolean(context, SYSTEM_PROP_TUNNEL_DECODE_ENABLED, false);
    }

    /**
     * Creates a player for the given path. If setting it up fails, the player is released
     * and null is returned.
     */
    public static MediaPlayer createSilentMediaPlayer(Context context, String audioPath) {
        // Stays null if the constructor itself throws, so the finally block then skips release and
        // null is returned.
        MediaPlayer mp = null;
        boolean success = false;
        try {
            mp = new MediaPlayer();
            mp.setDataSource(audioPath);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Set only after every setup step has finished; any exception leaves it false, which
            // triggers the release below.
            success = true;
        } catch (Exception e) {
            Log.e(TAG, "createSilentMediaPlayer()", e);
        } finally {
            if (!success && mp != null) {
                // A release failure in a bad state is swallowed so the original setup error,
                // already logged, is not masked.
                try {
                    mp.release();
                } catch (IllegalStateException e2) {
                    // ignore
                }
            }
        }
        // On a setup failure the released player is not handed out: null tells the caller.
        return success ? mp : null;
    }

}
