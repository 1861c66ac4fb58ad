/*
 * Binds the progressToolbar layout: a LinearLayout holding a payment component view, a
 * bottom-sheet toolbar and a progress bar. bind resolves these children by ID in that order and
 * throws, naming the first one it cannot find. inflate creates the view tree from
 * LayoutIds.progressToolbar and delegates to bind, and getRoot returns the outer view.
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

public final class ProgressToolbarBinding implements ViewBinding {
    private final LinearLayout root;
    public final AdyenComponentView adyenView;
    public final DropInBottomSheetToolbar toolbar;
    public final ContentLoadingProgressBar progressBar;

    private ProgressToolbarBinding(LinearLayout root, AdyenComponentView adyenView, DropInBottomSheetToolbar toolbar, ContentLoadingProgressBar progressBar) {
        this.root = root;
        this.adyenView = adyenView;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
    }

    public static ProgressToolbarBinding bind(View view) {
        int id;
        // The component view is looked up under ViewIds.progressToolbarComponentView, an ID
        // separate from the ones the other toolbar layouts use for their component views. It is
        // resolved first, so an absent component view is reported before the toolbar is looked up.
        AdyenComponentView adyenView = (AdyenComponentView) ViewBindings.findChildViewById(view, id = ViewIds.progressToolbarComponentView);
        if (adyenView != null) {
            DropInBottomSheetToolbar toolbar = (DropInBottomSheetToolbar) ViewBindings.findChildViewById(view, id = ViewIds.bottomSheetToolbar);
            if (toolbar != null) {
                ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view, id = ViewIds.progressBar);
                if (progressBar != null) {
                    return new ProgressToolbarBinding((LinearLayout) view, adyenView, toolbar, progressBar);
                }
            }
        }
        // Reached only after a null lookup. For example, a present component view and toolbar with
        // no progress bar leaves id as ViewIds.progressBar, which is named in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The root is inflated unattached and then added to parent only on request, so a null parent
     * is allowed only when attachToParent is false.
     */
    public static ProgressToolbarBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.progressToolbar, parent, false);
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
