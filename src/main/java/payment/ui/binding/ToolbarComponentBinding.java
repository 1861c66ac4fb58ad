/*
 * Binds the toolbarComponent layout: a LinearLayout holding a bottom-sheet toolbar and a payment
 * component view. bind resolves the toolbar and then the component view, and throws on the first
 * one absent. inflate creates the view tree and delegates to bind, and getRoot returns the outer
 * LinearLayout.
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

public final class ToolbarComponentBinding implements ViewBinding {
    private final LinearLayout root;
    public final DropInBottomSheetToolbar toolbar;
    public final AdyenComponentView adyenView;

    private ToolbarComponentBinding(LinearLayout root, DropInBottomSheetToolbar toolbar, AdyenComponentView adyenView) {
        this.root = root;
        this.toolbar = toolbar;
        this.adyenView = adyenView;
    }

    /**
     * The component view is looked up under ViewIds.toolbarComponentView rather than
     * ViewIds.componentView. id carries the current lookup's ID, so on a miss it names the child
     * that was absent.
     */
    public static ToolbarComponentBinding bind(View view) {
        int id;
        DropInBottomSheetToolbar toolbar = (DropInBottomSheetToolbar) ViewBindings.findChildViewById(view, id = ViewIds.bottomSheetToolbar);
        if (toolbar != null) {
            AdyenComponentView adyenView = (AdyenComponentView) ViewBindings.findChildViewById(view, id = ViewIds.toolbarComponentView);
            if (adyenView != null) {
                return new ToolbarComponentBinding((LinearLayout) view, toolbar, adyenView);
            }
        }
        // For example, a found toolbar with no toolbarComponentView child leaves id as
        // ViewIds.toolbarComponentView, whose resource name goes into the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates unattached and adds to parent only when requested; parent may be null only when
     * attachToParent is false.
     */
    public static ToolbarComponentBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.toolbarComponent, parent, false);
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
