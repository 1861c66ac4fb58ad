/*
 * Binds a CoordinatorLayout screen that holds just a list and a toolbar. inflate creates
 * LayoutIds.recyclerToolbar unattached, optionally adds it to the parent, and calls bind. bind
 * returns a binding only when both children are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.google.android.material.appbar.MaterialToolbar;

public final class RecyclerToolbarBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final MaterialToolbar toolbar;

    private RecyclerToolbarBinding(
            @NonNull CoordinatorLayout root,
            @NonNull RecyclerView listView,
            @NonNull MaterialToolbar toolbar
    ) {
        this.root = root;
        this.listView = listView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerToolbarBinding bind(@NonNull View view) {
        // The list comes from ViewIds.toolbarList, while the toolbar shares ViewIds.toolbar with
        // the app-bar, form, settings and web view screens.
        int id = ViewIds.toolbarList;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (listView != null) {
            id = ViewIds.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                return new RecyclerToolbarBinding((CoordinatorLayout) view, listView, toolbar);
            }
        }
        // If the list is missing, id is still ViewIds.toolbarList; if only the toolbar is missing,
        // id is ViewIds.toolbar, so the message names the first absent view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static RecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // The inflated root, not the parent, is what bind receives and casts to CoordinatorLayout.
        View view = inflater.inflate(LayoutIds.recyclerToolbar, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }
}
