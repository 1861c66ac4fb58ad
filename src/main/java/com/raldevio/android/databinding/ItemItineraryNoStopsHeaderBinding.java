/*
 * Holds the duration text view of the no-stops header row. inflate creates the row against the
 * parent for its layout params, attaches it only when asked and calls bind, which looks the view
 * up once; getRoot returns the row.
 */
package com.raldevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.raldevio.android.R;

/** Binding of item_itinerary_no_stops_header: the travel time of a leg without stops. */
public final class ItemItineraryNoStopsHeaderBinding implements ViewBinding {

    private final View rootView;
    public final TextView durationTv;

    private ItemItineraryNoStopsHeaderBinding(View rootView, TextView durationTv) {
        this.rootView = rootView;
        this.durationTv = durationTv;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemItineraryNoStopsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_itinerary_no_stops_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemItineraryNoStopsHeaderBinding bind(View rootView) {
        // A single lookup; the caller sets the text after binding.
        return new ItemItineraryNoStopsHeaderBinding(rootView, rootView.findViewById(R.id.duration_tv));
    }
}
