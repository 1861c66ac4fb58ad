/*
 * Binds the toolbarComponentProgress layout: a LinearLayout holding a bottom-sheet toolbar, a
 * payment component view and a progress bar. bind resolves those three children by ID in that
 * order and throws on the first one absent. inflate creates the view tree from
 * LayoutIds.toolbarComponentProgress and passes it to bind, and getRoot returns the outer view.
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

public final class ToolbarComponentProgressBinding implements ViewBinding {
    private final LinearLayout root;
    public final DropInBottomSheetToolbar toolbar;
    public final AdyenComponentView adyenView;
    public final ContentLoadingProgressBar progressBar;

    private ToolbarComponentProgressBinding(LinearLayout root, DropInBottomSheetToolbar toolbar, AdyenComponentView adyenView, ContentLoadingProgressBar progressBar) {
        this.root = root;
        this.toolbar = toolbar;
        this.adyenView = adyenView;
        this.progressBar = progressBar;
    }

    /**
     * The IDs are bottomSheetToolbar, componentView and progressBar. id is set within each lookup,
     * so when one returns null, id identifies that child. A root that is not a LinearLayout fails
     * at the cast in the constructor call.
     */
    public static ToolbarComponentProgressBinding bind(View view) {
        int id;
        DropInBottomSheetToolbar toolbar = (DropInBottomSheetToolbar) ViewBindings.findChildViewById(view, id = ViewIds.bottomSheetToolbar);
        if (toolbar != null) {
            AdyenComponentView adyenView = (AdyenComponentView) ViewBindings.findChildViewById(view, id = ViewIds.componentView);
            if (adyenView != null) {
                ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view, id = ViewIds.progressBar);
                if (progressBar != null) {
                    return new ToolbarComponentProgressBinding((LinearLayout) view, toolbar, adyenView, progressBar);
                }
            }
        }
        // Reached only after a null lookup. For example, with the toolbar and component view
        // present but no progressBar, id is ViewIds.progressBar and the message names it.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The layout is inflated without attaching, then added to parent when attachToParent is true,
     * which requires a non-null parent.
     */
    public static ToolbarComponentProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.toolbarComponentProgress, parent, false);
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
