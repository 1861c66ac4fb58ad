/*
 * Holds direct references to the three views of one inflated suggestion row, so they are found by
 * id once, when the binding is made.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raldevio.android.R;

/**
 * Binding of item_lookup_option: one address suggestion row (title, subtitle, a loading spinner).
 */
public final class ItemLookupOptionBinding implements ViewBinding {

    private final View rootView;
    public final ProgressBar progressBar;
    public final TextView subtitle;
    public final TextView title;

    private ItemLookupOptionBinding(View rootView, ProgressBar progressBar, TextView subtitle, TextView title) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemLookupOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent so the root gets that parent's layout params, but not attached
        // yet; parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.item_lookup_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemLookupOptionBinding bind(View rootView) {
        // The views are looked up by id with no check, so the layout must contain progressBar,
        // subtitle and title.
        return new ItemLookupOptionBinding(rootView, rootView.findViewById(R.id.progressBar),
                rootView.findViewById(R.id.subtitle), rootView.findViewById(R.id.title));
    }
}
