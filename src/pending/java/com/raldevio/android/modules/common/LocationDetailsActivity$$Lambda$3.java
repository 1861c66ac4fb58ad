/*
 * Layout listener holding an activity and the GoogleMap that onMapReady received; when ViewUtils
 * reports a layout of the map view it calls LocationDetailsActivity.access$5100, which centres and
 * zooms that map via centerMap.
 */
package com.raldevio.android.modules.common;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.GoogleMap;
import com.raldevio.android.misc.utils.ViewUtils;

final class LocationDetailsActivity$$Lambda$3 implements ViewUtils.OnLayoutListener {
    private final LocationDetailsActivity arg$1;
    /**
     * Map handed in by onMapReady, kept so centerMap can move its camera after layout.
     */
    private final GoogleMap arg$2;

    private LocationDetailsActivity$$Lambda$3(LocationDetailsActivity activity, GoogleMap googleMap) {
        arg$1 = activity;
        arg$2 = googleMap;
    }

    private static ViewUtils.OnLayoutListener get$Lambda(LocationDetailsActivity activity, GoogleMap googleMap) {
        return new LocationDetailsActivity$$Lambda$3(activity, googleMap);
    }

    public static ViewUtils.OnLayoutListener lambdaFactory$(LocationDetailsActivity activity, GoogleMap googleMap) {
        return new LocationDetailsActivity$$Lambda$3(activity, googleMap);
    }

    @Override
    @LambdaForm$Hidden
    public void onLayout() {
        LocationDetailsActivity.access$5100(arg$1, arg$2);
    }
}
