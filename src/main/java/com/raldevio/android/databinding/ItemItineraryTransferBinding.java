/*
 * Holds the inflated item_itinerary_transfer tree and its info box so callers reach that view
 * without searching for it again. inflate builds the tree and hands it to bind, which finds the
 * info box by id once and keeps both references for the binding's lifetime.
 */
package com.raldevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import com.raldevio.android.app.features.common.view.InfoBoxView;
import com.raldevio.android.R;

/** Binding of item_itinerary_transfer: the info box of a station change or next-day arrival. */
public final class ItemItineraryTransferBinding implements ViewBinding {

    private final View rootView;
    public final InfoBoxView transferInfoBox;

    private ItemItineraryTransferBinding(View rootView, InfoBoxView transferInfoBox) {
        this.rootView = rootView;
        this.transferInfoBox = transferInfoBox;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemItineraryTransferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater give the root the parent's
        // layout params; attaching, when asked, happens through addView afterwards.
        View root = inflater.inflate(R.layout.item_itinerary_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemItineraryTransferBinding bind(View rootView) {
        return new ItemItineraryTransferBinding(rootView, rootView.findViewById(R.id.transfer_info_box));
    }
}
