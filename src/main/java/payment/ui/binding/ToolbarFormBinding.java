/*
 * Binds the toolbarForm layout: a LinearLayout with a bottom-sheet toolbar and a payment component
 * view. bind resolves the toolbar and then the component view by ID, throwing with the first
 * absent ID's name. inflate creates the view tree from LayoutIds.toolbarForm and hands it to bind,
 * and getRoot returns the outer view.
 */
package payment.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.adyen.checkout.dropin.internal.ui.DropInBottomSheetToolbar;
import com.adyen.checkout.ui.core.AdyenComponentView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarFormBinding implements ViewBinding {
    private final LinearLayout root;
    public final DropInBottomSheetToolbar toolbar;
    public final AdyenComponentView adyenView;

    private ToolbarFormBinding(LinearLayout root, DropInBottomSheetToolbar toolbar, AdyenComponentView adyenView) {
        this.root = root;
        this.toolbar = toolbar;
        this.adyenView = adyenView;
    }

    /**
     * The component view uses ViewIds.componentView, unlike the toolbarComponent layout's own ID.
     * id records each lookup's ID before the null check, so a failure reports the right child.
     */
    public static ToolbarFormBinding bind(View view) {
        int id;
        DropInBottomSheetToolbar toolbar = (DropInBottomSheetToolbar) ViewBindings.findChildViewById(view, id = ViewIds.bottomSheetToolbar);
        if (toolbar != null) {
            AdyenComponentView adyenView = (AdyenComponentView) ViewBindings.findChildViewById(view, id = ViewIds.componentView);
            if (adyenView != null) {
                return new ToolbarFormBinding((LinearLayout) view, toolbar, adyenView);
            }
        }
        // For example, a view without the bottomSheetToolbar child stops at the first check with
        // id equal to ViewIds.bottomSheetToolbar, and the component view is never looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates unattached, then adds the root to parent only on request; a null parent works only
     * with attachToParent false.
     */
    public static ToolbarFormBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.toolbarForm, parent, false);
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
