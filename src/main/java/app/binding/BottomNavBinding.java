/*
 * Binds the bottom navigation layout: inflate builds the view tree from LayoutIds.bottomNav, or
 * bind accepts a tree that already exists. bind then looks up four required child views by id and
 * stores them, with the ConstraintLayout root, in final fields. Lookups run in a fixed order and
 * stop at the first missing view, which is reported by resource name in a NullPointerException.
 * The one-argument inflate calls the three-argument form with no parent and no attaching.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomNavBinding implements ViewBinding {
    public final BottomNavigationView bottomNavigation;

    public final ComposeView composeView;

    public final FragmentContainerView fragmentContainer;

    public final View separatorView;

    private final ConstraintLayout root;

    private BottomNavBinding(ConstraintLayout root, BottomNavigationView bottomNavigation,
            ComposeView composeView, FragmentContainerView fragmentContainer, View separatorView) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.composeView = composeView;
        this.fragmentContainer = fragmentContainer;
        this.separatorView = separatorView;
    }

    @NonNull
    public static BottomNavBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so when a break leaves this block, id still holds
        // the view that was not found; e.g. if bottomNavigation is found but composeView4 is not,
        // the message names the composeView4 resource and the last two lookups never run.
        missingId: {
            id = ViewIds.bottomNavigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = ViewIds.composeView4;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = ViewIds.navHostFragment;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = ViewIds.separatorView;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; a root of any other type
            // fails here with ClassCastException, not with the missing-view message.
            return new BottomNavBinding((ConstraintLayout) rootView, bottomNavigation, composeView,
                    fragmentContainer, separatorView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BottomNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater build layout params from parent; the
        // view is added separately below, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(LayoutIds.bottomNav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
