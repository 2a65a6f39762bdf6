package com.tools.sleepsounds.model;

/**
 * One sound of the grid. Two Noise are equal when they play the same raw resource, since each page
 * builds its Noise objects anew whenever its view is made.
 */
public class Noise {
    public String name;
    public int iconResId;
    public int soundResId;
    public int selectorResId;

    public Noise(String name, int iconResId, int soundResId, int selectorResId) {
        this.name = name;
        this.iconResId = iconResId;
        this.soundResId = soundResId;
        this.selectorResId = selectorResId;
    }

    @Override
    public boolean equals(Object other) {
        // Only soundResId counts. Name and icons are ignored, so tiles sharing a raw resource are
        // one sound.
        return other instanceof Noise && ((Noise) other).soundResId == this.soundResId;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal noises share soundResId and therefore hash.
        return this.soundResId;
    }
}
