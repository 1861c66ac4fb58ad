/*
 * Binds the toolbarProgress layout: a LinearLayout holding a bottom-sheet toolbar, a payment
 * component view and a progress bar. bind resolves the children by ID in that order and throws,
 * naming the first one it cannot find. inflate creates the view tree from
 * LayoutIds.toolbarProgress and passes it to bind, and getRoot returns the outer view.
 */
package payment.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.adyen.checkout.dropin.internal.ui.DropInBottomSheetToolbar;
import com.adyen.checkout.ui.core.AdyenComponentView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarProgressBinding implements ViewBinding {
    private final LinearLayout root;
    public final DropInBottomSheetToolbar toolbar;
    public final AdyenComponentView adyenView;
    public final ContentLoadingProgressBar progressBar;

    private ToolbarProgressBinding(LinearLayout root, DropInBottomSheetToolbar toolbar, AdyenComponentView adyenView, ContentLoadingProgressBar progressBar) {
        this.root = root;
        this.toolbar = toolbar;
        this.adyenView = adyenView;
        this.progressBar = progressBar;
    }

    /**
     * The component view is resolved under ViewIds.toolbarProgressComponentView, and the toolbar
     * is resolved first. Since id is set within each lookup, a null result leaves id pointing at
     * that child.
     */
    public static ToolbarProgressBinding bind(View view) {
        int id;
        DropInBottomSheetToolbar toolbar = (DropInBottomSheetToolbar) ViewBindings.findChildViewById(view, id = ViewIds.bottomSheetToolbar);
        if (toolbar != null) {
            AdyenComponentView adyenView = (AdyenComponentView) ViewBindings.findChildViewById(view, id = ViewIds.toolbarProgressComponentView);
            if (adyenView != null) {
                ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view, id = ViewIds.progressBar);
                if (progressBar != null) {
                    return new ToolbarProgressBinding((LinearLayout) view, toolbar, adyenView, progressBar);
                }
            }
        }
        // Reached only after a null lookup. For example, with the toolbar and component view
        // present but no progressBar, id is ViewIds.progressBar and the message names that
        // resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The view is inflated unattached and added to parent when attachToParent is true, which needs
     * a non-null parent.
     */
    public static ToolbarProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.toolbarProgress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
