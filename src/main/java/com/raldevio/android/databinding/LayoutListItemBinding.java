/*
 * Wraps the inflated layout_list_item tree and keeps direct references to its header container,
 * two text views, two image views and divider, so a screen or adapter can fill them without
 * repeated id lookups. inflate builds the tree and passes its root to bind, which resolves every
 * child id once. getRoot returns that same root, which is what a caller adds to its parent or
 * list.
 */
package com.raldevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.raldevio.android.R;

/** Binding of layout_list_item: the itinerary's expandable header: date, route title, status icon, arrow and divider. */
public final class LayoutListItemBinding implements ViewBinding {

    private final View rootView;
    public final View headerContainer;
    public final TextView dateTv;
    public final TextView titleTv;
    public final ImageView startIconIv;
    public final ImageView arrowIv;
    public final View divider;

    private LayoutListItemBinding(View rootView, View headerContainer, TextView dateTv, TextView titleTv, ImageView startIconIv, ImageView arrowIv, View divider) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.dateTv = dateTv;
        this.titleTv = titleTv;
        this.startIconIv = startIconIv;
        this.arrowIv = arrowIv;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutListItemBinding bind(View rootView) {
        // Each view is looked up by id below the given root only, so bind also works on a view
        // already inflated from this layout, such as a recycled row.
        return new LayoutListItemBinding(rootView, rootView.findViewById(R.id.header_container),
                rootView.findViewById(R.id.date_tv),
                rootView.findViewById(R.id.title_tv),
                rootView.findViewById(R.id.start_icon_iv),
                rootView.findViewById(R.id.arrow_iv),
                rootView.findViewById(R.id.divider));
    }
}
