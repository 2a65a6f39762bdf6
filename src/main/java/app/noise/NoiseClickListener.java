package app.noise;

import android.view.View;
import android.widget.Toast;

import app.sound.MediaPlayerPool;

import com.sleepsounds.relaxingsoundsforsleeping.R;
import com.tools.sleepsounds.activities.MainActivity;
import com.tools.sleepsounds.model.Noise;

/**
 * Starts or stops a tile's sound through the bound sound service; the service's broadcasts redraw
 * the grids. While no service is bound a tap does nothing.
 */
public class NoiseClickListener implements View.OnClickListener {
    public NoiseListFragment.NoiseAdapter adapter;
    public Noise noise;

    public NoiseClickListener(NoiseListFragment.NoiseAdapter adapter, Noise noise, NoiseListFragment.NoiseAdapter.NoiseViewHolder holder) {
        this.adapter = adapter;
        this.noise = noise;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.adapter.activity;
        // The && skips the call while unbound, when soundService may be null. Only OUT_OF_POOL
        // gets a toast: PLAY and STOP show through the redraw, and any other result shows nothing.
        if (activity.serviceBound
                && activity.soundService.togglePlayback(this.noise) == MediaPlayerPool.PlaybackResult.OUT_OF_POOL) {
            Toast.makeText(activity, activity.getString(R.string.pool_full, activity.soundService.pool.maxSize), Toast.LENGTH_SHORT).show();
        }
    }
}
