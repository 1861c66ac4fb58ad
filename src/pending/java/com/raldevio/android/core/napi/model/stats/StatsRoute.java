/*
 * Maps a route's visit count and its origin and destination cities from JSON by name; the count is
 * read only by the comparator, which ranks routes by it.
 */
package com.raldevio.android.core.napi.model.stats;

import com.raldevio.android.core.napi.model.xdeparture.City;

import java.util.Comparator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatsRoute {

    @Expose
    @SerializedName("visits")
    private int mVisits;

    @Expose
    @SerializedName("origin_city")
    private City mOrigin;

    @Expose
    @SerializedName("destination_city")
    private City mDestination;

    public City getDestination() {
        return mDestination;
    }

    /**
     * Sorts routes by most visits first.
     */
    public static final Comparator<? super StatsRoute> VISITS_ORDER = new Comparator<StatsRoute>() {
        // Subtracting r1 from r2 puts larger counts first: with r1 at 5 visits and r2 at 9, the
        // result is 4, so r2 sorts ahead.
        @Override
        public int compare(StatsRoute r1, StatsRoute r2) {
            // Subtraction can overflow when the visit counts are very far apart.
            return r2.mVisits - r1.mVisits;
        }
    };
}
