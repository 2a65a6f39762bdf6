package com.tools.sleepsounds.activities;

import static com.tools.sleepsounds.activities.Start.launch;
import static com.tools.sleepsounds.activities.Start.page;
import static com.tools.sleepsounds.activities.Start.service;
import static com.tools.sleepsounds.activities.Start.tap;
import static com.tools.sleepsounds.activities.Start.tiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.noise.NoiseListFragment;
import app.sound.SoundService;

import com.sleepsounds.relaxingsoundsforsleeping.R;

import d.b.d.v.PlayingNoises;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Page 1's labels in grid order, spelled as the app shows them. There are twelve, so the first
     * ten fill the pool with two to spare.
     */
    static final List<String> PAGE_ONE = Arrays.asList("Calm waves", "Waves", "Seagulls", "Scuba diver", "Dolphins",
            "Sailboart", "Whale", "Underwater Bubbles", "Ocean Storm", "Ocean Whooshes", "Sunrise Ambience", "Heavy Waves");

    MainActivity activity;

    @Before
    public void setUp() {
        activity = launch();
    }

    @After
    public void tearDown() {
        // Destroying the service stops every sound and empties the static playing list. Without
        // this, the next test would start with sounds already listed.
        service.destroy();
    }

    void broadcast(String action) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(action));
        // Local broadcasts reach receivers through the main looper. Idling delivers them before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTenPagesAndShowsEachCategoryInThreeColumns() {
        assertEquals(10, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(activity.serviceBound);
        RecyclerView grid = page(activity, 1);
        assertEquals(PAGE_ONE, tiles(grid));
        // With three columns, tile 1 sits right of tile 0, and tile 3 starts the next row under
        // tile 0.
        assertTrue(grid.getChildAt(1).getLeft() > grid.getChildAt(0).getLeft());
        assertEquals(grid.getChildAt(0).getLeft(), grid.getChildAt(3).getLeft());
        assertTrue(grid.getChildAt(3).getTop() > grid.getChildAt(0).getTop());
        assertEquals("Blackbirds", tiles(page(activity, 3)).get(0));
    }

    @Test
    public void tapLoopsTheSoundAndTapAgainStopsIt() {
        RecyclerView grid = page(activity, 1);
        tap(grid, "Waves");
        // The pool keys its players by raw resource id.
        MediaPlayer player = service.get().pool.players.get(R.raw.ocean_waves);
        assertTrue(player.isLooping() && player.isPlaying());
        assertEquals("Waves (playing)", tiles(grid).get(1));
        tap(grid, "Waves");
        // Stopping releases the player, leaving it in END, and drops it from the pool.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(service.get().pool.players.isEmpty());
        assertEquals(PAGE_ONE, tiles(grid));
        // Loading the seagull sound now throws. The failed start must leave no player, no list
        // entry and no highlighted tile.
        ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://"
                + activity.getPackageName() + "/" + R.raw.ocean_seagulls), new IOException("unreadable"));
        tap(grid, "Seagulls");
        assertTrue(service.get().playingNoises.isEmpty() && service.get().pool.players.isEmpty());
        assertEquals(PAGE_ONE, tiles(grid));
    }

    @Test
    public void fullPoolStartsNothingAndSaysSoUntilASoundStops() {
        RecyclerView grid = page(activity, 1);
        // Ten starts fill the 10-player pool, so the eleventh is refused with a toast and its tile
        // stays plain.
        PAGE_ONE.subList(0, 10).forEach(label -> tap(grid, label));
        tap(grid, "Sunrise Ambience");
        assertEquals("At most 10 sounds can play at once", ShadowToast.getTextOfLatestToast());
        assertEquals("Sunrise Ambience", tiles(grid).get(10));
        assertEquals(10, service.get().pool.players.size());
        // Stopping one sound frees a slot, and the same start then succeeds.
        tap(grid, "Calm waves");
        tap(grid, "Sunrise Ambience");
        assertEquals("Sunrise Ambience (playing)", tiles(grid).get(10));
    }

    @Test
    public void withoutABoundServiceTilesArePlainAndTapsDoNothing() {
        // Started through the bound activity, so the service holds exactly one sound before the
        // unbound activity taps.
        tap(page(activity, 1), "Waves");
        // From here on, bindService fails for the new activity, so its serviceBound never becomes
        // true.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(activity, SoundService.class));
        MainActivity unbound = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = page(unbound, 1);
        assertEquals(PAGE_ONE, tiles(grid));
        tap(grid, "Seagulls");
        assertEquals(1, service.get().playingNoises.size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageZeroFollowsTheSoundsPlayingNow() {
        RecyclerView playing = page(activity, 0);
        assertEquals(0, playing.getChildCount());
        assertSame(PlayingNoises.getList(), service.get().playingNoises);
        tap(page(activity, 1), "Waves");
        assertEquals(Arrays.asList("Waves (playing)"), tiles(playing));
        // Page 3 lies outside the pager's default offscreen limit of one from page 0, so page 0's
        // view is rebuilt and must be fetched again.
        tap(page(activity, 3), "Crows");
        playing = page(activity, 0);
        assertEquals(Arrays.asList("Waves (playing)", "Crows (playing)"), tiles(playing));
        // Page 1 is adjacent to page 0, so its view survives the move back to page 0.
        RecyclerView oceans = page(activity, 1);
        assertEquals("Waves (playing)", tiles(oceans).get(1));
        // The stop tapped on page 0 also clears the tile on page 1. Both grids redraw from the
        // broadcast, and the Noise objects compare equal.
        tap(page(activity, 0), "Waves");
        assertEquals(Arrays.asList("Crows (playing)"), tiles(playing));
        assertEquals("Waves", tiles(oceans).get(1));
        service.destroy();
        assertEquals(0, playing.getChildCount());
        assertTrue(service.get().pool.players.isEmpty());
    }

    @Test
    public void gridRedrawsOnBroadcastsUntilItsViewIsDestroyed() {
        RecyclerView grid = page(activity, 1);
        tap(grid, "Waves");
        // Clearing the list without stopping the player means only a redraw can turn the tile
        // plain.
        service.get().playingNoises.clear();
        // An array, so the anonymous observer can increment the count.
        int[] redraws = {0};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        assertEquals("Waves (playing)", tiles(grid).get(1));
        broadcast("stop_all");
        assertEquals(PAGE_ONE, tiles(grid));
        // Page 5 is beyond the offscreen limit of page 1, so page 1's view is destroyed and its
        // receiver unregistered. The second broadcast therefore adds no redraw.
        page(activity, 5);
        broadcast("stop_all");
        assertEquals(1, redraws[0]);
    }
}
