package app.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.PowerManager;

import java.util.HashMap;

/**
 * Keeps at most one looping player per raw resource id, keyed by that id, and caps how many play
 * at once.
 */
public class MediaPlayerPool {

    public Context context;
    public HashMap<Integer, MediaPlayer> players = new HashMap<>();
    public int maxSize = 10;


    public static enum PlaybackResult {
        PLAY, STOP, OUT_OF_POOL, ERROR;
    }

    public MediaPlayerPool(Context context, int maxSize) {
        this.maxSize = maxSize;
        this.context = context;
    }

    // Stops and releases the looping player for the resource if it is playing,
    // otherwise starts one unless the pool is full; ERROR when the resource cannot be opened.
    public PlaybackResult togglePlayback(int res, float volume) {

        if (players.containsKey(res)) {
            MediaPlayer p = players.get(res);
            p.stop();
            p.release();
            // Removing the entry frees a slot, so a later toggle of any resource can start again.
            players.remove(res);
            return PlaybackResult.STOP;
        } else if (players.size() < maxSize) {
            MediaPlayer p = MediaPlayer.create(context, res);
            if (p == null) {
                return PlaybackResult.ERROR;
            }
            p.setLooping(true);
            // Keeps the CPU awake while looping with the screen off; this requires the app to hold
            // the WAKE_LOCK permission.
            p.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            p.setVolume(volume, volume);
            p.start();
            players.put(res, p);
            return PlaybackResult.PLAY;
        }
        return PlaybackResult.OUT_OF_POOL;
    }
}
