/*
 * Binds a screen layout rooted in a CoordinatorLayout that holds an error view, a fragment
 * container, a Compose host, a toolbar, a title, a logo image and an included toolbar section.
 * bind looks the views up by id in order. The included section is found as a plain view and handed
 * to FrameLayoutBinding.bind, and that call's result is stored in place of the view. inflate
 * builds the tree from LayoutIds.screen and calls bind, and any missing id ends in a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import app.di4.LayoutIds;
import app.di4.ViewIds;

import com.raldevio.android.app.features.common.view.ErrorView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScreenBinding implements ViewBinding {
    public final FragmentContainerView fragmentContainer;

    public final ErrorView errorView;

    /**
     * A nested binding object, not a view: FrameLayoutBinding.bind produces it from the view with
     * id includedToolbar.
     */
    public final FrameLayoutBinding includedToolbar;

    public final ComposeView composeView;

    public final MaterialTextView titleText;

    public final MaterialToolbar toolbar;

    public final ShapeableImageView logoImage;

    private final CoordinatorLayout root;

    private ScreenBinding(CoordinatorLayout root, ErrorView errorView,
            FragmentContainerView fragmentContainer, FrameLayoutBinding includedToolbar,
            ComposeView composeView, MaterialToolbar toolbar, MaterialTextView titleText,
            ShapeableImageView logoImage) {
        this.root = root;
        this.errorView = errorView;
        this.fragmentContainer = fragmentContainer;
        this.includedToolbar = includedToolbar;
        this.composeView = composeView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.logoImage = logoImage;
    }

    @NonNull
    public static ScreenBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break reports the first view not found; e.g. if
        // errorView and checkoutNavHost exist but includedToolbar does not, the message names
        // includedToolbar.
        missingId: {
            id = ViewIds.errorView;
            ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = ViewIds.checkoutNavHost;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = ViewIds.includedToolbar;
            View includedToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includedToolbar == null) {
                break missingId;
            }
            // The nested bind runs at once, before the later lookups. Anything it throws leaves
            // this method directly rather than through the missing-id path, and if a later view is
            // missing, the nested binding is simply dropped.
            FrameLayoutBinding includedToolbarBinding = FrameLayoutBinding.bind(includedToolbar);

            id = ViewIds.composeView2;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // toolbar is looked up across the whole screen, apart from the included section's
            // binding, so it resolves to the first view with this id found beneath the root in
            // search order.
            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.titleText4;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.logoImage;
            ShapeableImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            return new ScreenBinding((CoordinatorLayout) rootView, errorView, fragmentContainer,
                    includedToolbarBinding, composeView, toolbar, titleText, logoImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params at inflation; it is dereferenced only when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }
}
