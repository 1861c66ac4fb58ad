/*
 * Binds the section layout, a LinearLayout holding a RecyclerView and a title text, to typed
 * fields. The inflate method builds the view tree and then defers to bind, which looks up both
 * children by id and fails fast if either is absent. The resulting object owns no state beyond
 * these three view references.
 */
package app.checkout.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.ui.components.ComponentIds;
import app.ui.components.ComponentLayouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerSectionBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public final MaterialTextView titleView;

    private RecyclerSectionBinding(
            LinearLayout rootView,
            RecyclerView recyclerView,
            MaterialTextView titleView)
    {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up the children in a fixed order, first the recycler and then the title. Because id is
     * reassigned before each lookup, the exception names the first view that is missing.
     */
    public static RecyclerSectionBinding bind(View rootView) {
        int id = ComponentIds.recyclerId;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = ComponentIds.titleId;
            MaterialTextView  titleView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                // The root is cast to LinearLayout, so passing any other root type throws
                // ClassCastException here.
                return new RecyclerSectionBinding((LinearLayout) rootView, recyclerView, titleView);
            }
        }
        // This is reached only when one of the lookups returned null. getResourceName turns the
        // failing int id into a readable name for the message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
    }

    public static RecyclerSectionBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent)
    {
        // Inflating with the parent but with attach set to false still lets the parent supply
        // layout params. It also keeps the returned view as the layout root rather than the
        // parent.
        View root = inflater.inflate(ComponentLayouts.sectionLayout, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
