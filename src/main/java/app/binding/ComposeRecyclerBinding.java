/*
 * Binds a ConstraintLayout screen that pairs a ComposeView with a RecyclerView. inflate builds
 * LayoutIds.composeRecycler without attaching it and passes the result to bind. bind checks the
 * Compose view first, then the list, and throws naming whichever ID is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.LayoutIds;
import app.di4.ViewIds;

public final class ComposeRecyclerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final RecyclerView listView;

    private ComposeRecyclerBinding(@NonNull ConstraintLayout root, @NonNull ComposeView composeView, @NonNull RecyclerView listView) {
        this.root = root;
        this.composeView = composeView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ComposeRecyclerBinding bind(@NonNull View rootView) {
        // The Compose view is checked first, so a layout missing both children reports
        // ViewIds.composeContent.
        int id = ViewIds.composeContent;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
        if (composeView != null) {
            id = ViewIds.composeList;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
                // The passed view itself becomes the root and must be a ConstraintLayout, or the
                // cast throws ClassCastException.
                return new ComposeRecyclerBinding((ConstraintLayout) rootView, composeView, listView);
            }
        }
        String msg = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(msg));
    }

    @NonNull
    public static ComposeRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then adding the view manually keeps bind working
        // on the inflated layout's root rather than on the parent, which inflate would return if
        // it attached.
        View root = inflater.inflate(LayoutIds.composeRecycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
