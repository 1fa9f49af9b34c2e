/*
 * Plays one bell sound through a single shared MediaPlayer created from the application context. A
 * playing flag, cleared on completion or stop, keeps play from restarting the sound. Both play and
 * stop lock on the player.
 */
package com.bellenix.powerman.common;

import android.content.Context;
import android.media.MediaPlayer;

import com.TM.inverter.R;
import com.bellenix.powerman.app.MyApplication;

public class MediaPlayerUtil {

    public MediaPlayer player;
    public Boolean playing = false;

    /**
     * The holder class is loaded on the first getInstance call, so the JVM's class initialisation
     * creates the player once and lazily.
     */
    private static class InnerClass {
        private static MediaPlayerUtil staticInnerClassSingleton = new MediaPlayerUtil();
    }

    public static MediaPlayerUtil getInstance() {
        return InnerClass.staticInnerClassSingleton;
    }

    private MediaPlayerUtil() {
        player = MediaPlayer.create(MyApplication.getMyApplication(), R.raw.bell);
    }

    public void play(Context context) {
        synchronized (player) {
            if (player.isPlaying()) {
                playing = false;
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    playing = false;
                }
            });
            if (playing) {
                return;
            }
            playing = true;
            player.start();
        }
    }

    public void stop() {
        synchronized (player) {
            if (player.isPlaying()) {
                player.pause();
                // Seeking to 0 after pausing makes the next start play from the beginning.
                player.seekTo(0);
            }
            playing = false;
        }
    }
}
