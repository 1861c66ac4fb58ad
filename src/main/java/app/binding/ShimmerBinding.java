/*
 * Binds a shimmer layout and a Compose host that are inflated directly into a required parent,
 * which then serves as the binding root. bind finds the ShimmerFrameLayout and then the
 * ComposeView by id, and throws a NullPointerException with the resource name of whichever is
 * absent first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerBinding implements ViewBinding {
    public final ComposeView composeView;

    public final ShimmerFrameLayout shimmerLayout;

    private final View root;

    private ShimmerBinding(View root, ShimmerFrameLayout shimmerLayout, ComposeView composeView) {
        this.root = root;
        this.shimmerLayout = shimmerLayout;
        this.composeView = composeView;
    }

    @NonNull
    public static ShimmerBinding bind(@NonNull View rootView) {
        int id;
        // If shimmerLayout is missing, id still equals ViewIds.shimmerLayout at the break, and the
        // ComposeView lookup never runs.
        missingId: {
            id = ViewIds.shimmerLayout;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = ViewIds.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            return new ShimmerBinding(rootView, shimmerLayout, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ShimmerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front, because the views have nowhere else to go and bind then
        // uses parent as the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Views are inflated directly into the parent, which then serves as the root.
        inflater.inflate(LayoutIds.shimmer, parent);
        // Children that parent already had are searched too, and earlier children are searched
        // first, so an older view with the same id can be the one bound.
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
