/*
 * Holds the four text views of an intermediate-stop row: time, name, city and stop duration.
 * inflate inflates against the parent and defers to bind, which finds each view once by id. The
 * fields stay fixed for the binding's life, so a recycled row reuses them.
 */
package com.raldevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.raldevio.android.R;

/** Binding of item_itinerary_minor: an intermediate stop. */
public final class ItemItineraryMinorBinding implements ViewBinding {

    private final View rootView;
    public final TextView scheduledTimeTv;
    public final TextView stopNameTv;
    public final TextView cityTv;
    public final TextView stopDurationTv;

    /**
     * Reached only through bind, so all fields come from one root.
     */
    private ItemItineraryMinorBinding(View rootView, TextView scheduledTimeTv, TextView stopNameTv, TextView cityTv, TextView stopDurationTv) {
        this.rootView = rootView;
        this.scheduledTimeTv = scheduledTimeTv;
        this.stopNameTv = stopNameTv;
        this.cityTv = cityTv;
        this.stopDurationTv = stopDurationTv;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemItineraryMinorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_itinerary_minor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemItineraryMinorBinding bind(View rootView) {
        // All four fields are TextViews, so swapping two ids here still compiles but fills the
        // wrong text; the id order must follow the constructor.
        return new ItemItineraryMinorBinding(rootView, rootView.findViewById(R.id.scheduled_time_tv),
                rootView.findViewById(R.id.stop_name_tv),
                rootView.findViewById(R.id.city_tv),
                rootView.findViewById(R.id.stop_duration_tv));
    }
}
