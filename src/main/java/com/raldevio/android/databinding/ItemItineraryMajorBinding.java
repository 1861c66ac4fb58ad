/*
 * Holds every view of the major itinerary item, from texts and icons to two map views, an info box
 * and a Compose host, so an adapter can fill a recycled row without new lookups. inflate creates
 * the layout and defers to bind. bind resolves all sixteen ids once and passes them to the private
 * constructor in declaration order. Several entries are typed only as View, so callers get
 * visibility and click handling on them but nothing type-specific.
 */
package com.raldevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.raldevio.android.app.features.common.view.InfoBoxView;
import com.raldevio.android.app.features.search.views.StopMapView;
import com.raldevio.android.R;

/** Binding of item_itinerary_major: an origin or destination terminal with its maps, operator, tracking and ancillaries. */
public final class ItemItineraryMajorBinding implements ViewBinding {

    private final View rootView;
    public final TextView scheduledTimeTv;
    public final ImageView stopIconIv;
    public final TextView stopNameTv;
    public final TextView cityTv;
    public final TextView extraInfoTv;
    public final View itineraryLineView;
    public final ImageView operatorIv;
    public final TextView operatorTv;
    public final View trackVehicleButton;
    public final TextView trackVehicleTv;
    public final View itineraryLineTrackButton;
    public final View originMapViewGroup;
    /**
     * Both map fields are StopMapView, so only the ids tell them apart; origin_map_view and
     * destination_map_view must not be swapped in bind.
     */
    public final StopMapView originMapView;
    public final StopMapView destinationMapView;
    public final InfoBoxView nextDayArrivalInfoBox;
    /**
     * A ComposeView, so this part of the row is filled from Compose with setContent rather than by
     * setting views.
     */
    public final ComposeView ancillaryView;

    /**
     * Private: only bind creates instances, which ties every field to a lookup in this row's root.
     */
    private ItemItineraryMajorBinding(View rootView, TextView scheduledTimeTv, ImageView stopIconIv, TextView stopNameTv, TextView cityTv, TextView extraInfoTv, View itineraryLineView, ImageView operatorIv, TextView operatorTv, View trackVehicleButton, TextView trackVehicleTv, View itineraryLineTrackButton, View originMapViewGroup, StopMapView originMapView, StopMapView destinationMapView, InfoBoxView nextDayArrivalInfoBox, ComposeView ancillaryView) {
        this.rootView = rootView;
        this.scheduledTimeTv = scheduledTimeTv;
        this.stopIconIv = stopIconIv;
        this.stopNameTv = stopNameTv;
        this.cityTv = cityTv;
        this.extraInfoTv = extraInfoTv;
        this.itineraryLineView = itineraryLineView;
        this.operatorIv = operatorIv;
        this.operatorTv = operatorTv;
        this.trackVehicleButton = trackVehicleButton;
        this.trackVehicleTv = trackVehicleTv;
        this.itineraryLineTrackButton = itineraryLineTrackButton;
        this.originMapViewGroup = originMapViewGroup;
        this.originMapView = originMapView;
        this.destinationMapView = destinationMapView;
        this.nextDayArrivalInfoBox = nextDayArrivalInfoBox;
        this.ancillaryView = ancillaryView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemItineraryMajorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root the parent's layout params without
        // adding it. Attaching happens below only on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.item_itinerary_major, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemItineraryMajorBinding bind(View rootView) {
        // findViewById takes each result type from the matching constructor parameter, so a view
        // of another class under one of these ids throws ClassCastException here, at bind time.
        return new ItemItineraryMajorBinding(rootView, rootView.findViewById(R.id.scheduled_time_tv),
                rootView.findViewById(R.id.stop_icon_iv),
                rootView.findViewById(R.id.stop_name_tv),
                rootView.findViewById(R.id.city_tv),
                rootView.findViewById(R.id.extra_info_tv),
                rootView.findViewById(R.id.itinerary_line_view),
                rootView.findViewById(R.id.operator_iv),
                rootView.findViewById(R.id.operator_tv),
                rootView.findViewById(R.id.track_vehicle_button),
                rootView.findViewById(R.id.track_vehicle_tv),
                rootView.findViewById(R.id.itinerary_line_track_button),
                rootView.findViewById(R.id.origin_map_view_group),
                rootView.findViewById(R.id.origin_map_view),
                rootView.findViewById(R.id.destination_map_view),
                rootView.findViewById(R.id.next_day_arrival_info_box),
                rootView.findViewById(R.id.ancillary_view));
    }
}
