/*
 * Package-private click listener for the floating action button in the live-map layout; each click
 * goes through LocationDetailsActivity.access$5200 to openDirectionsFromFab, which starts a
 * directions intent.
 */
package com.raldevio.android.modules.common;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class LocationDetailsActivity$$Lambda$2 implements View.OnClickListener {
    /**
     * Activity captured at creation; its latLng supplies the destination.
     */
    private final LocationDetailsActivity arg$1;

    private LocationDetailsActivity$$Lambda$2(LocationDetailsActivity activity) {
        arg$1 = activity;
    }

    private static View.OnClickListener get$Lambda(LocationDetailsActivity activity) {
        return new LocationDetailsActivity$$Lambda$2(activity);
    }

    public static View.OnClickListener lambdaFactory$(LocationDetailsActivity activity) {
        return new LocationDetailsActivity$$Lambda$2(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        LocationDetailsActivity.access$5200(arg$1, view);
    }
}
