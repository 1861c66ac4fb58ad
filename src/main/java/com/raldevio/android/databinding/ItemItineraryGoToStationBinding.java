/*
 * Wraps an inflated go-to-station row and the time view inside it. inflate builds the row and
 * passes it to bind, which looks the view up once by id; getRoot then hands the row to a list or
 * parent.
 */
package com.raldevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.raldevio.android.R;

/** Binding of item_itinerary_go_to_station: the time to go to the station. */
public final class ItemItineraryGoToStationBinding implements ViewBinding {

    private final View rootView;
    public final TextView timeTv;

    private ItemItineraryGoToStationBinding(View rootView, TextView timeTv) {
        this.rootView = rootView;
        this.timeTv = timeTv;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemItineraryGoToStationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent so the root gets its layout params, but attached by hand only
        // when asked; a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.item_itinerary_go_to_station, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemItineraryGoToStationBinding bind(View rootView) {
        return new ItemItineraryGoToStationBinding(rootView, rootView.findViewById(R.id.time_tv));
    }
}
