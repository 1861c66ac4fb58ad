/*
 * Holds typed references to the views of an app-bar screen rooted in a CoordinatorLayout: an app
 * bar, a divider, an included frame, a list and a toolbar. inflate builds LayoutIds.appBarRecycler
 * and hands the result to bind. bind looks up each child by ID in a fixed order and either returns
 * a fully filled binding or throws, naming the first ID it could not find. All fields are final
 * and are set once in the constructor.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class AppBarRecyclerBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View divider;

    /**
     * Wraps the included frame; its getRoot() is the same view found under ViewIds.includedFrame,
     * not the result of a separate lookup.
     */
    @NonNull
    public final FrameLayoutBinding includedFrame;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final MaterialToolbar toolbar;

    private AppBarRecyclerBinding(
            @NonNull CoordinatorLayout root,
            @NonNull AppBarLayout appBar,
            @NonNull View divider,
            @NonNull FrameLayoutBinding includedFrame,
            @NonNull RecyclerView listView,
            @NonNull MaterialToolbar toolbar
    ) {
        this.root = root;
        this.appBar = appBar;
        this.divider = divider;
        this.includedFrame = includedFrame;
        this.listView = listView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static AppBarRecyclerBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a lookup returns null it still holds the ID
        // that failed and the error at the end can name it.
        int id = ViewIds.appBar;
        // findChildViewById searches below the given root, not the root itself; the cast throws
        // ClassCastException if the view under that ID is of another type.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                id = ViewIds.includedFrame;
                View includedFrameView = ViewBindings.findChildViewById(view, id);
                if (includedFrameView != null) {
                    FrameLayoutBinding includedFrame = FrameLayoutBinding.bind(includedFrameView);
                    // The list is read from ViewIds.appBarList, which differs from the list IDs
                    // the form, toolbar and compose screens use.
                    id = ViewIds.appBarList;
                    RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (listView != null) {
                        id = ViewIds.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {
                            // The passed view itself becomes the root, so it must be a
                            // CoordinatorLayout or this cast fails after all five lookups have
                            // succeeded.
                            return new AppBarRecyclerBinding((CoordinatorLayout) view, appBar, divider, includedFrame, listView, toolbar);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored numeric ID
        // into its full package, type and entry name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static AppBarRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // attachToRoot is always false, so the parent only supplies layout parameters and the
        // returned view is the inflated root; when attach is true the caller must pass a non-null
        // parent.
        View view = inflater.inflate(LayoutIds.appBarRecycler, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }
}
