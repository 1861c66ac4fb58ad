/*
 * Binds the toolbarButtonsIncluded layout: a LinearLayout holding a bottom-sheet toolbar, pay and
 * cancel buttons, a progress bar, and an included sub-layout. bind resolves the four direct views
 * by ID, then finds the included sub-layout's root and passes it to CustomerData.bind, storing the
 * result it returns. Any absent ID stops the chain with an exception naming it. inflate creates
 * the view tree and delegates to bind, and getRoot returns the outer view.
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
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarButtonsIncludedBinding implements ViewBinding {
    private final LinearLayout root;
    public final DropInBottomSheetToolbar toolbar;
    public final MaterialButton payButton;
    public final MaterialButton cancelButton;
    public final ContentLoadingProgressBar progressBar;
    /**
     * Holds whatever CustomerData.bind returned for the included sub-layout's root view.
     */
    public final CustomerData includedLayout;

    private ToolbarButtonsIncludedBinding(LinearLayout root, DropInBottomSheetToolbar toolbar, MaterialButton payButton, MaterialButton cancelButton, ContentLoadingProgressBar progressBar, CustomerData includedLayout) {
        this.root = root;
        this.toolbar = toolbar;
        this.payButton = payButton;
        this.cancelButton = cancelButton;
        this.progressBar = progressBar;
        this.includedLayout = includedLayout;
    }

    /**
     * Lookups run in field order, and each one writes its ID into id before the null check, so a
     * failure names the exact child that was absent. The included layout is found as a plain View,
     * not a cast type, because it is handed on to CustomerData.bind.
     */
    public static ToolbarButtonsIncludedBinding bind(View view) {
        int id;
        DropInBottomSheetToolbar toolbar = (DropInBottomSheetToolbar) ViewBindings.findChildViewById(view, id = ViewIds.bottomSheetToolbar);
        if (toolbar != null) {
            MaterialButton payButton = (MaterialButton) ViewBindings.findChildViewById(view, id = ViewIds.payButton);
            if (payButton != null) {
                MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(view, id = ViewIds.cancelButton);
                if (cancelButton != null) {
                    ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view, id = ViewIds.progressBar);
                    if (progressBar != null) {
                        View child = ViewBindings.findChildViewById(view, id = ViewIds.includedLayout);
                        if (child != null) {
                            // Runs only after every earlier lookup succeeded. Any exception from
                            // CustomerData.bind is not caught here and propagates to the caller
                            // instead of producing the message below.
                            CustomerData includedLayout = CustomerData.bind(child);
                            return new ToolbarButtonsIncludedBinding((LinearLayout) view, toolbar, payButton, cancelButton, progressBar, includedLayout);
                        }
                    }
                }
            }
        }
        // For example, if all four direct views resolve but includedLayout is absent, id is
        // ViewIds.includedLayout and that resource's name appears in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates unattached, then adds the root to parent only when attachToParent is true; a null
     * parent is allowed only when it is false.
     */
    public static ToolbarButtonsIncludedBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.toolbarButtonsIncluded, parent, false);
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
