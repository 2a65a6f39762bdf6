package app.sound;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tools.sleepsounds.model.Noise;

import d.b.d.v.PlayingNoises;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the sounds through a MediaPlayerPool and keeps the list of those playing. Each start or
 * stop is sent as a local broadcast, so every grid redraws.
 */
public class SoundService extends Service {
    /**
     * This is the same object PlayingNoises.getList() returns, so the playing page reads this list
     * directly rather than a copy.
     */
    public List<Noise> playingNoises = PlayingNoises.getList();
    public MediaPlayerPool pool;

    public class SoundBinder extends Binder {
        public SoundService getService() {
            return SoundService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The pool holds at most 10 players, and the toast reads pool.maxSize. With ten sounds
        // playing, an eleventh start gets OUT_OF_POOL.
        this.pool = new MediaPlayerPool(this, 10);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new SoundBinder();
    }

    // Starts the noise looping, or stops it when it plays already.
    public MediaPlayerPool.PlaybackResult togglePlayback(Noise noise) {
        // Any result other than PLAY or STOP leaves the list unchanged and sends no broadcast.
        // This covers a full pool or a source that failed to load.
        MediaPlayerPool.PlaybackResult result = this.pool.togglePlayback(noise.soundResId, 1f);
        if (result == MediaPlayerPool.PlaybackResult.PLAY) {
            this.playingNoises.add(noise);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("sound_played"));
        } else if (result == MediaPlayerPool.PlaybackResult.STOP) {
            // remove() matches on soundResId, so a stop tapped on one page removes the Noise
            // another page added.
            this.playingNoises.remove(noise);
            // Receivers must register these exact action strings.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("sound_stoped"));
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Stopping through togglePlayback keeps the list and the pool in step.
        for (Noise noise : new ArrayList<>(this.playingNoises)) {
            togglePlayback(noise);
        }
        super.onDestroy();
    }
}
