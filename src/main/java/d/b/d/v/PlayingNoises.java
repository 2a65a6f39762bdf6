package d.b.d.v;

import com.tools.sleepsounds.model.Noise;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one live list of the sounds playing now, which the sound service keeps as
 * playingNoises and the page without a numbered position shows.
 */
public class PlayingNoises {
    /**
     * Static, so it outlives any service or activity instance. Entries carry over until something
     * stops or removes them.
     */
    private static final List<Noise> playingNoises = new ArrayList<>();

    public static List<Noise> getList() {
        return playingNoises;
    }
}
