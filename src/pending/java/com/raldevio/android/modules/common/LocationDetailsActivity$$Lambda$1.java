/*
 * Package-private click listener that sends a click to LocationDetailsActivity.access$5000, which
 * opens directions through openDirectionsFromPanel; it is attached to the feedback button in the
 * static-map layout.
 */
package com.raldevio.android.modules.common;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class LocationDetailsActivity$$Lambda$1 implements View.OnClickListener {
    private final LocationDetailsActivity arg$1;

    /**
     * Activity whose latLng the directions intent is built from.
     */
    private LocationDetailsActivity$$Lambda$1(LocationDetailsActivity activity) {
        arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(LocationDetailsActivity activity) {
        return new LocationDetailsActivity$$Lambda$1(activity);
    }

    public static View.OnClickListener lambdaFactory$(LocationDetailsActivity activity) {
        return new LocationDetailsActivity$$Lambda$1(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        LocationDetailsActivity.access$5000(arg$1, view);
    }
}
