/*
 * Builds a grid of sound tiles for one category. onCreateView picks one of nine fixed lists of
 * twelve Noise entries by the "position" argument, or takes PlayingNoises.getList() for any other
 * value, and hands it to the inner NoiseAdapter, which lays them out three per row. Each bind asks
 * MainActivity's bound sound service whether that noise is in its playingNoises list and
 * highlights the tile if it is. onViewCreated registers soundReceiver for five local broadcast
 * actions, each of which makes the adapter rebind every tile, and onDestroyView removes it. Taps
 * go to a NoiseClickListener built for each bound tile from the adapter, the noise and the holder.
 */
package app.noise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sleepsounds.relaxingsoundsforsleeping.R;
import com.tools.sleepsounds.activities.MainActivity;
import com.tools.sleepsounds.model.Noise;

import d.b.d.v.PlayingNoises;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the sounds of one category as a three-column grid, chosen by the "position" int read from
 * the fragment's arguments. It redraws whenever a local broadcast reports a playback or favorites
 * change.
 */
public class NoiseListFragment extends Fragment {
    /**
     * Set up with three spans in onCreateView, so adapter position p sits at row p / 3 and column
     * p % 3; position 7, for example, is row 2, column 1, counting from zero.
     */
    public GridLayoutManager layoutManager;
    public RecyclerView mRec;
    public NoiseAdapter adapter;
    /**
     * Filled from columnOneIndices by addColumnIndices at the end of onCreateView; it starts
     * empty, so it holds nothing until a view has been created.
     */
    public List<Integer> columnOne = new ArrayList<>();
    /**
     * Positions whose remainder by three is 0, which is the left column of the three-span grid.
     * Together with the other two arrays it covers positions 0 to 11, four full rows, matching the
     * twelve entries each fixed category adds.
     */
    public int[] columnOneIndices = {0, 3, 6, 9};
    public List<Integer> columnThree = new ArrayList<>();
    /**
     * Right-column positions, with remainder 2 by three; for example 8 % 3 = 2, so the ninth tile
     * is in this column.
     */
    public int[] columnThreeIndices = {2, 5, 8, 11};
    public List<Integer> columnTwo = new ArrayList<>();
    /**
     * Middle-column positions, with remainder 1 by three; for example 4 % 3 = 1, so the fifth
     * tile, in row 1, is in this column.
     */
    public int[] columnTwoIndices = {1, 4, 7, 10};
    // Redraws the grid whenever playback state or favorites change.
    public BroadcastReceiver soundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores both the context and the action, so all five registered actions lead to the
            // same full rebind. onBindViewHolder then recomputes each tile's highlight from the
            // service's playingNoises, so nothing per item is tracked here. It depends on adapter
            // already being set, which holds because onCreateView runs before onViewCreated
            // registers this receiver.
            NoiseListFragment.this.adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself; passing container still gives the root its layout parameters.
        View view = layoutInflater.inflate(R.layout.fragment_category, container, false);
        this.mRec = view.findViewById(R.id.rec_noise);
        // The span count of 3 is the number the column index arrays assume; changing it moves
        // tiles between columns and makes those arrays disagree with the grid.
        this.layoutManager = new GridLayoutManager(getActivity(), 3);
        // Tells RecyclerView that its own size does not depend on adapter contents, so
        // notifyDataSetChanged from the receiver rebinds children without re-measuring the list
        // itself.
        this.mRec.setHasFixedSize(true);
        this.mRec.setLayoutManager(this.layoutManager);
        List<Noise> noiseList = new ArrayList<>();
        // Needs an arguments Bundle, because getArguments() is dereferenced directly. The same key
        // is read again when the adapter is built. Each case from 1 to 9 adds exactly twelve
        // entries, so each of those grids is four rows of three.
        switch (getArguments().getInt("position")) {
            case 1:
                // Each Noise is given a display name, an icon drawable, a raw audio resource and a
                // selector drawable, in that order. onBindViewHolder reads only the name and
                // iconResId of these.
                noiseList.add(new Noise("Calm waves", R.drawable.icon_ocean_gentle_waves, R.raw.ocean_calm_waves, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Waves", R.drawable.icon_ocean_waves, R.raw.ocean_waves, R.drawable.noise_item_2_selector));
                noiseList.add(new Noise("Seagulls", R.drawable.icon_ocean_seagulls, R.raw.ocean_seagulls, R.drawable.noise_item_3_selector));
                noiseList.add(new Noise("Scuba diver", R.drawable.icon_ocean_scuba_diver, R.raw.ocean_diver, R.drawable.noise_item_4_selector));
                noiseList.add(new Noise("Dolphins", R.drawable.icon_ocean_dolphin, R.raw.ocean_dolphins, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Sailboart", R.drawable.icon_ocean_sailboat, R.raw.ocean_sailboat, R.drawable.noise_item_6_selector));
                noiseList.add(new Noise("Whale", R.drawable.icon_ocean_whale, R.raw.ocean_whale, R.drawable.noise_item_7_selector));
                noiseList.add(new Noise("Underwater Bubbles", R.drawable.icon_underwater_bubbles, R.raw.underwater_bubbles, R.drawable.noise_item_7_selector));
                noiseList.add(new Noise("Ocean Storm", R.drawable.icon_ocean_storm, R.raw.ocean_storm, R.drawable.noise_item_7_selector));
                noiseList.add(new Noise("Ocean Whooshes", R.drawable.icon_ocean_whooshese, R.raw.ocean_whooshese, R.drawable.noise_item_7_selector));
                noiseList.add(new Noise("Sunrise Ambience", R.drawable.icon_sunrise_ambience, R.raw.sunrise_ambience, R.drawable.noise_item_7_selector));
                noiseList.add(new Noise("Heavy Waves", R.drawable.icon_heavy_waves, R.raw.heavy_waves, R.drawable.noise_item_7_selector));
                break;
            case 2:
                noiseList.add(new Noise("Light wind", R.drawable.icon_air_light_wind, R.raw.air_light_wind, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Strong wind", R.drawable.icon_air_strong_wind, R.raw.air_strong_wind, R.drawable.noise_item_2_selector));
                noiseList.add(new Noise("Mountain wind", R.drawable.icon_air_wind_mountain, R.raw.air_wind_mountain, R.drawable.noise_item_3_selector));
                noiseList.add(new Noise("Under the door", R.drawable.icon_air_wind_door, R.raw.air_wind_door, R.drawable.noise_item_4_selector));
                noiseList.add(new Noise("In the trees", R.drawable.icon_in_the_trees, R.raw.in_the_trees, R.drawable.noise_item_6_selector));
                noiseList.add(new Noise("Whistling wind", R.drawable.icon_whistling_wind, R.raw.whistling_wind, R.drawable.noise_item_6_selector));
                noiseList.add(new Noise("Distant wind", R.drawable.icon_distant_wind, R.raw.fire_distant_wind, R.drawable.noise_item_6_selector));
                noiseList.add(new Noise("Campfire", R.drawable.icon_fire_campfire, R.raw.fire_campfire, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Fireplace", R.drawable.icon_fire_fireplace, R.raw.fire_fireplace, R.drawable.noise_item_6_selector));
                noiseList.add(new Noise("Fire popping", R.drawable.icon_fire_popping, R.raw.fire_popping, R.drawable.noise_item_6_selector));
                noiseList.add(new Noise("Fire crackle", R.drawable.icon_fire_crackle, R.raw.fire_crackle, R.drawable.noise_item_6_selector));
                noiseList.add(new Noise("Intense flames", R.drawable.icon_intense_flames, R.raw.intense_flames, R.drawable.noise_item_6_selector));
                break;
            case 3:
                noiseList.add(new Noise("Blackbirds", R.drawable.icon_nature_day_birds, R.raw.nature_day_blackbirds, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Crows", R.drawable.icon_nature_day_crow, R.raw.nature_day_crows, R.drawable.noise_item_2_selector));
                noiseList.add(new Noise("Farm", R.drawable.icon_nature_day_farm, R.raw.nature_day_farm, R.drawable.noise_item_3_selector));
                noiseList.add(new Noise("Cowbells", R.drawable.icon_nature_day_cowbells, R.raw.nature_day_cowbells, R.drawable.noise_item_4_selector));
                noiseList.add(new Noise("Sheep", R.drawable.icon_nature_day_sheep, R.raw.nature_day_sheep, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Horse", R.drawable.icon_nature_day_horse, R.raw.nature_day_horse, R.drawable.noise_item_6_selector));
                noiseList.add(new Noise("Eagle", R.drawable.icon_nature_day_eagle, R.raw.nature_day_eagle, R.drawable.noise_item_7_selector));
                noiseList.add(new Noise("Turtledove", R.drawable.icon_nature_day_turtledove, R.raw.nature_day_turtledove, R.drawable.noise_item_8_selector));
                noiseList.add(new Noise("Cicadas", R.drawable.icon_nature_day_cicadas, R.raw.nature_day_cicadas, R.drawable.noise_item_9_selector));
                noiseList.add(new Noise("Train horn", R.drawable.icon_nature_day_train, R.raw.nature_day_train_horn, R.drawable.noise_item_9_selector));
                noiseList.add(new Noise("Pigeons ", R.drawable.icon_nature_day_pigeons, R.raw.nature_day_pigeons, R.drawable.noise_item_9_selector));
                noiseList.add(new Noise("Ambience", R.drawable.icon_nature_day_ambience, R.raw.nature_day_ambience, R.drawable.noise_item_9_selector));
                break;
            case 4:
                noiseList.add(new Noise("Bowls", R.drawable.icon_oriental_bowl, R.raw.oriental_bowls, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Gong", R.drawable.icon_oriental_gong, R.raw.oriental_gong, R.drawable.noise_item_2_selector));
                noiseList.add(new Noise("Bells", R.drawable.icon_oriental_bell, R.raw.oriental_bells, R.drawable.noise_item_3_selector));
                noiseList.add(new Noise("Om", R.drawable.icon_oriental_om, R.raw.oriental_om, R.drawable.noise_item_4_selector));
                noiseList.add(new Noise("Flute", R.drawable.icon_oriental_flute, R.raw.oriental_flute, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Didgeridoo", R.drawable.icon_oriental_didgeridoo, R.raw.oriental_didgeridoo, R.drawable.noise_item_6_selector));
                noiseList.add(new Noise("Chimes", R.drawable.icon_oriental_chimes, R.raw.oriental_chimes, R.drawable.noise_item_7_selector));
                noiseList.add(new Noise("Guzheng", R.drawable.icon_oriental_string, R.raw.oriental_string, R.drawable.noise_item_8_selector));
                noiseList.add(new Noise("Buddhist chanting", R.drawable.icon_oriental_buddhist_chanting, R.raw.oriental_buddhist_chanting, R.drawable.noise_item_8_selector));
                noiseList.add(new Noise("Spiritual", R.drawable.icon_oriental_spiritual, R.raw.oriental_spiritual, R.drawable.noise_item_8_selector));
                noiseList.add(new Noise("Breathe", R.drawable.icon_oriental_breathe, R.raw.oriental_breathe, R.drawable.noise_item_8_selector));
                noiseList.add(new Noise("Nepal chant", R.drawable.icon_oriental_nepal_chant, R.raw.oriental_nepal_chant, R.drawable.noise_item_8_selector));
                break;
            case 5:
                noiseList.add(new Noise("Crickets", R.drawable.icon_nature_night_cricket, R.raw.nature_night_crickets, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Grasshoppers", R.drawable.icon_nature_night_grasshoppers, R.raw.nature_night_grasshoppers, R.drawable.noise_item_2_selector));
                noiseList.add(new Noise("Owls", R.drawable.icon_nature_night_owl, R.raw.nature_night_owls, R.drawable.noise_item_3_selector));
                noiseList.add(new Noise("Wolves", R.drawable.icon_nature_night_wolf, R.raw.nature_night_wolves, R.drawable.noise_item_4_selector));
                noiseList.add(new Noise("Loon", R.drawable.icon_nature_night_loons, R.raw.nature_night_loons, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Coyote", R.drawable.icon_nature_night_coyote, R.raw.nature_night_coyote, R.drawable.noise_item_6_selector));
                noiseList.add(new Noise("Coqui", R.drawable.icon_nature_night_coqui, R.raw.nature_night_coqui, R.drawable.noise_item_7_selector));
                noiseList.add(new Noise("Frogs", R.drawable.icon_nature_night_frog, R.raw.nature_night_frogs, R.drawable.noise_item_8_selector));
                noiseList.add(new Noise("Cicadas", R.drawable.icon_nature_night_cicadas, R.raw.nature_night_cicadas, R.drawable.noise_item_8_selector));
                noiseList.add(new Noise("Jungle night", R.drawable.icon_nature_night_jungle, R.raw.nature_night_jungle, R.drawable.noise_item_8_selector));
                noiseList.add(new Noise("Beach fire", R.drawable.icon_nature_night_beach_fire, R.raw.nature_night_beach_fire, R.drawable.noise_item_8_selector));
                noiseList.add(new Noise("Ambience night", R.drawable.icon_nature_night_ambience, R.raw.nature_night_ambience, R.drawable.noise_item_8_selector));
                break;
            case 6:
                noiseList.add(new Noise("Musician", R.drawable.icon_city_musician, R.raw.city_musician, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Coffee shop", R.drawable.icon_city_coffee_shop, R.raw.city_coffee_shop, R.drawable.noise_item_2_selector));
                noiseList.add(new Noise("Fountain", R.drawable.icon_city_fountain, R.raw.city_fountain, R.drawable.noise_item_2_selector));
                noiseList.add(new Noise("Children", R.drawable.icon_city_children, R.raw.city_children, R.drawable.noise_item_3_selector));
                noiseList.add(new Noise("Traffic", R.drawable.icon_city_traffic, R.raw.city_traffic, R.drawable.noise_item_4_selector));
                noiseList.add(new Noise("Subway", R.drawable.icon_city_subway, R.raw.city_subway, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Road work", R.drawable.icon_city_road_work, R.raw.city_works, R.drawable.noise_item_6_selector));
                noiseList.add(new Noise("Train station", R.drawable.icon_city_traffic, R.raw.city_train_station, R.drawable.noise_item_7_selector));
                noiseList.add(new Noise("Motorbike", R.drawable.icon_city_motorbike, R.raw.city_motorbike, R.drawable.noise_item_7_selector));
                noiseList.add(new Noise("Bus stop", R.drawable.icon_city_bus_stop, R.raw.city_bus_stop, R.drawable.noise_item_7_selector));
                noiseList.add(new Noise("City nighttime", R.drawable.icon_city_nighttime, R.raw.city_nighttime, R.drawable.noise_item_7_selector));
                noiseList.add(new Noise("City ambience", R.drawable.icon_city_ambience, R.raw.city_ambience, R.drawable.noise_item_7_selector));
                break;
            case 7:
                noiseList.add(new Noise("Fan", R.drawable.icon_home_fan, R.raw.home_fan, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Air Conditioner", R.drawable.icon_home_air_conditioner, R.raw.home_air_conditioner, R.drawable.noise_item_2_selector));
                noiseList.add(new Noise("Hairdryer", R.drawable.icon_home_hairdryer, R.raw.home_hairdryer, R.drawable.noise_item_3_selector));
                noiseList.add(new Noise("Vacuum clean", R.drawable.icon_home_vacuum_cleaner, R.raw.home_vacuum_cleaner, R.drawable.noise_item_4_selector));
                noiseList.add(new Noise("Cat purring", R.drawable.icon_home_cat_purring, R.raw.home_cat_purring, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Puppy Sniffing", R.drawable.icon_home_puppy_sniffing, R.raw.home_puppy_sniffing, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Shower", R.drawable.icon_home_shower, R.raw.home_shower, R.drawable.noise_item_6_selector));
                noiseList.add(new Noise("Washing machine", R.drawable.icon_home_washing_machine, R.raw.home_washing_machine, R.drawable.noise_item_7_selector));
                noiseList.add(new Noise("Jacuzzi", R.drawable.icon_home_jacuzzi, R.raw.home_jacuzzi, R.drawable.noise_item_8_selector));
                noiseList.add(new Noise("Fridge", R.drawable.icon_home_fridge, R.raw.home_fridge, R.drawable.noise_item_9_selector));
                noiseList.add(new Noise("Vintage Clock", R.drawable.icon_home_clock, R.raw.home_clock, R.drawable.noise_item_9_selector));
                noiseList.add(new Noise("Construction", R.drawable.icon_home_construction, R.raw.home_construction, R.drawable.noise_item_9_selector));
                break;
            case 8:
                noiseList.add(new Noise("Piano", R.drawable.icon_music_piano, R.raw.music_piano, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Guitar", R.drawable.icon_music_guitar, R.raw.music_guitar, R.drawable.noise_item_2_selector));
                noiseList.add(new Noise("Violin", R.drawable.icon_music_violin, R.raw.music_violin, R.drawable.noise_item_3_selector));
                noiseList.add(new Noise("Harp", R.drawable.icon_music_harp, R.raw.music_harp, R.drawable.noise_item_4_selector));
                noiseList.add(new Noise("Flute", R.drawable.icon_music_flute, R.raw.music_flute, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Sax", R.drawable.icon_music_sax, R.raw.music_sax, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Native Am.", R.drawable.icon_music_native, R.raw.music_native, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Ukulele", R.drawable.icon_music_ukulele, R.raw.music_ukulele, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Drum", R.drawable.icon_music_drum, R.raw.music_drum, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Acoustic guitar", R.drawable.icon_music_acoustic_guitar, R.raw.music_acoustic_guitar, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Cello", R.drawable.icon_music_cello, R.raw.music_cello, R.drawable.noise_item_5_selector));
                noiseList.add(new Noise("Accordion", R.drawable.icon_music_accordion, R.raw.music_accordion, R.drawable.noise_item_5_selector));
                break;
            case 9:
                noiseList.add(new Noise("River", R.drawable.icon_water_river, R.raw.water_river, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Brook", R.drawable.icon_water_brook, R.raw.water_brook, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Creek", R.drawable.icon_water_creek, R.raw.water_creek, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Waterfall", R.drawable.icon_water_waterfall, R.raw.water_waterfall, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Lava river", R.drawable.icon_water_lava_river, R.raw.water_lava_river, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("River rapids", R.drawable.icon_water_river_rapids, R.raw.water_river_rapids, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Mountain river", R.drawable.icon_water_mountain_river, R.raw.water_mountain_river, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("City river", R.drawable.icon_water_city_river, R.raw.water_city_river, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Large river", R.drawable.icon_water_large_river, R.raw.water_large_river, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("River stereo", R.drawable.icon_water_river_stereo, R.raw.water_river_stereo, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("Walking in river", R.drawable.icon_water_walking_in_river, R.raw.water_walking_in_river, R.drawable.noise_item_1_selector));
                noiseList.add(new Noise("River ambience", R.drawable.icon_water_river_ambience, R.raw.water_river_ambience, R.drawable.noise_item_1_selector));
                break;
            // Any position other than 1 to 9, including a missing "position" key, takes its list
            // from PlayingNoises.getList() instead of a fixed set.
            default:
                // The local list is replaced rather than filled, so the adapter keeps a reference
                // to whatever list PlayingNoises.getList() returns, and its size sets the tile
                // count.
                noiseList = PlayingNoises.getList();
                break;
        }
        // Building the adapter also runs its activity field initializer, which casts getActivity()
        // to MainActivity. The fragment must therefore be hosted by MainActivity by this point, or
        // the cast throws ClassCastException.
        this.adapter = new NoiseAdapter(noiseList, getArguments().getInt("position"));
        this.mRec.setAdapter(this.adapter);
        // Each call appends four indices to a field list. The lists are never cleared, so if
        // onCreateView runs again on the same fragment instance, each list ends up with eight
        // entries, each index appearing twice.
        addColumnIndices(this.columnOne, this.columnOneIndices);
        addColumnIndices(this.columnTwo, this.columnTwoIndices);
        addColumnIndices(this.columnThree, this.columnThreeIndices);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Five action strings. A sender must use LocalBroadcastManager with one of these exact
        // spellings for the grid to refresh.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("stop_all");
        intentFilter.addAction("volume_changed");
        intentFilter.addAction("sound_stoped");
        intentFilter.addAction("favorite_play");
        intentFilter.addAction("sound_played");
        // Registration follows the view's lifecycle and pairs with the unregister call in
        // onDestroyView. LocalBroadcastManager only delivers intents sent through the same
        // in-process manager, so system-wide broadcasts with these actions never reach this
        // receiver.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(this.soundReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // This removes the receiver registered in onViewCreated before the view is destroyed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(this.soundReceiver);
        super.onDestroyView();
    }

    /**
     * Appends every value of columnArr to itemIndices in array order and leaves earlier contents
     * in place; an empty array adds nothing. The list comes first and the array second, the
     * reverse of the field declaration order.
     */
    public final void addColumnIndices(List<Integer> itemIndices, int[] columnArr) {
        for (int i = 0; i < columnArr.length; i++) {
            itemIndices.add(columnArr[i]);
        }
    }

    /**
     * Binds the noise list passed in by onCreateView to the three-column grid. It reads playback
     * state from the host MainActivity on every bind instead of caching it, so a
     * notifyDataSetChanged call is enough to bring the highlights up to date.
     */
    public class NoiseAdapter extends RecyclerView.Adapter {
        /**
         * Evaluated once, when the adapter is constructed in onCreateView. If getActivity()
         * returns null here, the field stays null and the first bind fails when it reads
         * serviceBound.
         */
        public MainActivity activity = ((MainActivity) NoiseListFragment.this.getActivity());
        /**
         * Holds the list reference handed to the constructor. Changes made to that list later
         * appear only after a notify call, such as the one soundReceiver makes.
         */
        public List<Noise> noises;

        /**
         * Caches the icon and title views once per inflated row, so repeated binds of a recycled
         * row skip findViewById.
         */
        public class NoiseViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView title;

            public NoiseViewHolder(View itemView) {
                super(itemView);
                this.icon = itemView.findViewById(R.id.imv_icon);
                this.title = itemView.findViewById(R.id.tv_name);
            }
        }

        public NoiseAdapter(List<Noise> list, int position) {
            this.noises = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passes parent so the row gets grid layout parameters, but does not attach it,
            // because RecyclerView adds each view itself once the holder is returned.
            return new NoiseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_noise, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only ever returns NoiseViewHolder
            // instances.
            NoiseViewHolder holder = (NoiseViewHolder) viewHolder;
            Noise noise = this.noises.get(position);
            // The && short-circuits, so soundService is read only when serviceBound is true.
            // contains compares with Noise.equals, so a Noise built fresh in onCreateView counts
            // as playing only if that equality matches it against the service's entries.
            boolean isSelected = this.activity.serviceBound && this.activity.soundService.playingNoises.contains(noise);
            // Both branches set the background and the text colour because holders are reused.
            // Setting only the selected state would leave a highlight on a recycled row that now
            // shows a sound that is not playing.
            if (isSelected) {
                holder.icon.setBackgroundResource(R.drawable.app_select_selected);
                holder.title.setTextColor(NoiseListFragment.this.getResources().getColor(R.color.color_white));
            } else {
                holder.icon.setBackgroundResource(R.drawable.app_select_default);
                holder.title.setTextColor(NoiseListFragment.this.getResources().getColor(R.color.color_regular));
            }
            holder.title.setText(noise.name);
            holder.icon.setImageResource(noise.iconResId);
            // A new listener is created on every bind and replaces the previous one, so a recycled
            // row always passes its current noise and holder to NoiseClickListener along with this
            // adapter.
            holder.itemView.setOnClickListener(new NoiseClickListener(this, noise, holder));
        }

        @Override
        public int getItemCount() {
            // Returns twelve for positions 1 to 9. For any other position it returns the size of
            // the list from PlayingNoises, so an empty list shows an empty grid and triggers no
            // binds.
            return this.noises.size();
        }
    }
}
