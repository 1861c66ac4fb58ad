/*
 * Binds the toolbarButton layout: a LinearLayout with a bottom-sheet toolbar, an action button and
 * a payment component view. bind resolves the toolbar, button and component view by ID in that
 * order and throws on the first one absent, naming it. Both inflate overloads end in bind, and
 * getRoot hands back the outer view.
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
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarButtonBinding implements ViewBinding {
    private final LinearLayout root;
    public final DropInBottomSheetToolbar toolbar;
    public final MaterialButton button;
    public final AdyenComponentView adyenView;

    private ToolbarButtonBinding(LinearLayout root, DropInBottomSheetToolbar toolbar, MaterialButton button, AdyenComponentView adyenView) {
        this.root = root;
        this.toolbar = toolbar;
        this.button = button;
        this.adyenView = adyenView;
    }

    /**
     * id always holds the most recent lookup's ID, so on a miss it names that child. The component
     * view here uses ViewIds.componentView, the same ID as in the form and component-progress
     * layouts.
     */
    public static ToolbarButtonBinding bind(View view) {
        int id;
        DropInBottomSheetToolbar toolbar = (DropInBottomSheetToolbar) ViewBindings.findChildViewById(view, id = ViewIds.bottomSheetToolbar);
        if (toolbar != null) {
            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, id = ViewIds.actionButton);
            if (button != null) {
                AdyenComponentView adyenView = (AdyenComponentView) ViewBindings.findChildViewById(view, id = ViewIds.componentView);
                if (adyenView != null) {
                    return new ToolbarButtonBinding((LinearLayout) view, toolbar, button, adyenView);
                }
            }
        }
        // Reached only after a null lookup. For example, with the toolbar found but no
        // actionButton, id is ViewIds.actionButton and its resource name is in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shortcut for a detached view: no parent and no attaching.
     */
    public static ToolbarButtonBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is always inflated unattached and then added by hand when attachToParent is true,
     * so parent must be non-null in that case.
     */
    public static ToolbarButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.toolbarButton, parent, false);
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
