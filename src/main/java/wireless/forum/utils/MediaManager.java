/*
 * Plays one recorded sound at a time: playSound starts the file (any sound still playing is
 * stopped first) and tells the listener when it ends; pause, resume and stop act on it, release
 * frees the player.
 */
package wireless.forum.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaManager {

    /**
     * One shared instance reuses one MediaPlayer across every playSound call.
     */
    private static MediaManager instance;

    private MediaPlayer player;
    /**
     * Set only by pause, so resume restarts a paused sound but not one that was stopped, failed or
     * reset.
     */
    private boolean paused;

    public static synchronized MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    public void playSound(Context context, String path, MediaPlayer.OnCompletionListener listener) {
        // The first call builds the player and its error listener; later calls reset it, which
        // stops any current sound and returns it to the idle state so a new data source can be
        // set.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resets to idle; returning false makes MediaPlayer also call the completion
                    // listener.
                    mp.reset();
                    return false;
                }
            });
        } else {
            player.reset();
        }
        paused = false;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setOnCompletionListener(listener);
            player.setDataSource(path);
            // prepare is synchronous and blocks the calling thread until the file is ready.
            player.prepare();
            player.start();
        } catch (IOException | IllegalStateException e) {
            // A failed load resets the player so the next playSound or stop finds it idle.
            player.reset();
        }
    }

    public void pause() {
        // isPlaying is false once a sound has ended, so pausing then does nothing.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public void stop() {
        if (player != null) {
            // reset rather than MediaPlayer.stop keeps the player reusable by playSound without
            // another prepare.
            player.reset();
            paused = false;
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Cleared so the next playSound builds a fresh player.
            player = null;
            paused = false;
        }
    }
}
