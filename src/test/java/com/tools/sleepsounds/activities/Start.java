/*
 * Drives the whole app on the JVM, printing what a user would see after a scripted series of taps.
 * launch wires a real SoundService into Robolectric's binding before the activity starts. page
 * scrolls the pager and finds the fragment for an index. tap clicks matching tiles. tiles reads
 * back their labels and playing state. start chains these from system properties, then saves a
 * screenshot.
 */
package com.tools.sleepsounds.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.noise.NoiseListFragment;
import app.sound.SoundService;

import com.sleepsounds.relaxingsoundsforsleeping.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, which plays the Android device:
 * mvn -B test -Dtest=Start -Dtap=1:Waves,3:Crows -Dpage=0
 * taps each page:label of tap, then prints the tiles of page (default 1) and any toast, and writes
 * the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Kept static so the created service stays reachable for the whole test.
     */
    static ServiceController<SoundService> service;

    // The host's part: Robolectric's bindService creates no service and its MediaPlayer knows no
    // media, so the service is made here and handed to bindService as Android would.
    static MainActivity launch() {
        // Gives every media source a 1000 ms length so prepare succeeds instead of failing on
        // unknown data.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        service = Robolectric.buildService(SoundService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        // Must happen before the activity is built, since MainActivity.onCreate calls bindService.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SoundService.class), service.get().onBind(null));
        // setup runs the create, start and resume steps, so the pager and the first pages exist on
        // return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RecyclerView page(MainActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
        // Runs the pending fragment transactions so the selected page is attached before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Neighbouring pages are attached too, so the match is by the "position" argument, not
            // by list order.
            if (fragment.getArguments().getInt("position") == position) {
                return ((NoiseListFragment) fragment).mRec;
            }
        }
        // Reached when no attached fragment has that position.
        return null;
    }

    static void tap(RecyclerView grid, String label) {
        // Only tiles currently laid out as children can be found. Every tile with the label is
        // clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (label.equals(name(grid.getChildAt(i)).getText().toString())) {
                grid.getChildAt(i).performClick();
            }
        }
        // Lets posted work on the main looper run, such as delivery of the service's local
        // broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextView name(View tile) {
        return tile.findViewById(R.id.tv_name);
    }

    // Each tile as its label, with " (playing)" where it shows the selected colours.
    static List<String> tiles(RecyclerView grid) {
        // A tile counts as playing when its label is drawn in this colour.
        int white = grid.getResources().getColor(R.color.color_white);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = name(grid.getChildAt(i));
            tiles.add(name.getText() + (name.getCurrentTextColor() == white ? " (playing)" : ""));
        }
        return tiles;
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        // With no property the split yields one empty string, which the check below skips.
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.isEmpty()) {
                // A limit of 2 splits only at the first colon, so "3:Crows" gives page 3 and label
                // Crows.
                String[] pageAndLabel = tap.split(":", 2);
                tap(page(activity, Integer.parseInt(pageAndLabel[0])), pageAndLabel[1]);
            }
        }
        // Defaults to page 1 when the page property is absent.
        tiles(page(activity, Integer.getInteger("page", 1))).forEach(System.out::println);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view, which has been laid out by setup.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
