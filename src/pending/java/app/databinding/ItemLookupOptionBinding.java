package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.android.R;

/** Binds item_lookup_option: one address row with its title, subtitle and loading spinner. */
public final class ItemLookupOptionBinding implements ViewBinding {
    private final View rootView;
    public final ProgressBar progressBar;
    public final TextView title;
    public final TextView subtitle;

    private ItemLookupOptionBinding(View rootView, ProgressBar progressBar, TextView title, TextView subtitle) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ItemLookupOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_lookup_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemLookupOptionBinding bind(View rootView) {
        int id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        TextView title = progressBar == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.title);
        TextView subtitle = title == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.subtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ItemLookupOptionBinding(rootView, progressBar, title, subtitle);
    }
}
