/*
 * Caches the three views of the intermediate-stops item so callers can fill it without repeated
 * lookups. These are a text view used as the button, a linear layout for the stop rows and a
 * loading view. bind finds each view once by id; inflate only inflates, optionally attaches, then
 * calls bind.
 */
package com.raldevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.raldevio.android.R;

/** Binding of item_itinerary_intermediate_stops: the stops button, the stops list and its loading views. */
public final class ItemItineraryIntermediateStopsBinding implements ViewBinding {

    private final View rootView;
    public final TextView durationAndStopsBtn;
    public final LinearLayout intermediateStopsLl;
    /**
     * Typed as View, so callers get only View methods such as visibility, whatever the view's
     * actual class.
     */
    public final View loadingGroup;

    private ItemItineraryIntermediateStopsBinding(View rootView, TextView durationAndStopsBtn, LinearLayout intermediateStopsLl, View loadingGroup) {
        this.rootView = rootView;
        this.durationAndStopsBtn = durationAndStopsBtn;
        this.intermediateStopsLl = intermediateStopsLl;
        this.loadingGroup = loadingGroup;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemItineraryIntermediateStopsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding by hand keeps the parent's layout params
        // while leaving attaching to the caller.
        View root = inflater.inflate(R.layout.item_itinerary_intermediate_stops, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemItineraryIntermediateStopsBinding bind(View rootView) {
        return new ItemItineraryIntermediateStopsBinding(rootView, rootView.findViewById(R.id.duration_and_stops_btn),
                rootView.findViewById(R.id.intermediate_stops_ll),
                rootView.findViewById(R.id.loading_group));
    }
}
