/*
 * Builds the main screen as a pager of ten NoiseListFragment pages and binds SoundService for
 * them. The pager adapter makes each page on demand, passing its index as the "position" argument.
 * The connection callback stores the service and raises serviceBound. Tile taps check that flag
 * before calling the service.
 */
package com.tools.sleepsounds.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.noise.NoiseListFragment;
import app.sound.SoundService;

import com.sleepsounds.relaxingsoundsforsleeping.R;

/**
 * Shows the ten pages of sounds in a pager, page i made with "position" i, and binds the sound
 * service that the pages read and tap through.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Stays false from onCreate until the connection callback runs, because binding completes
     * asynchronously after bindService returns.
     */
    public boolean serviceBound;
    public SoundService soundService;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast holds because SoundService.onBind returns a SoundBinder that hands back the
            // service object itself.
            MainActivity.this.soundService = ((SoundService.SoundBinder) binder).getService();
            MainActivity.this.serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared and soundService keeps its last value, so readers must test
            // serviceBound first.
            MainActivity.this.serviceBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putInt("position", position);
                Fragment page = new NoiseListFragment();
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return 10;
            }
        });
        // BIND_AUTO_CREATE creates the service if it is not running yet.
        bindService(new Intent(this, SoundService.class), this.connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService in onCreate.
        unbindService(this.connection);
        super.onDestroy();
    }
}
