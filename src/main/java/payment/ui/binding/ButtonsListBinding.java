/*
 * Holds typed references to the toolbar, pay and cancel buttons, progress bar, list and label of
 * the buttonsList layout, so callers need no per-view lookups. inflate creates the layout from
 * LayoutIds.buttonsList and hands the root to bind. bind finds each child by ID and either builds
 * the holder or throws, naming the first child it could not find. getRoot exposes the outer
 * LinearLayout so callers can place it on screen.
 */
package payment.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.adyen.checkout.dropin.internal.ui.DropInBottomSheetToolbar;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonsListBinding implements ViewBinding {
    /**
     * Outer view of the layout; it is private and reached only through getRoot.
     */
    private final LinearLayout root;
    public final DropInBottomSheetToolbar toolbar;
    public final MaterialButton payButton;
    public final MaterialButton cancelButton;
    public final ContentLoadingProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final AppCompatTextView label;

    private ButtonsListBinding(LinearLayout root, DropInBottomSheetToolbar toolbar, MaterialButton payButton, MaterialButton cancelButton, ContentLoadingProgressBar progressBar, RecyclerView recyclerView, AppCompatTextView label) {
        this.root = root;
        this.toolbar = toolbar;
        this.payButton = payButton;
        this.cancelButton = cancelButton;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.label = label;
    }

    /**
     * Each lookup stores its ID in id before the null check, so when a lookup fails, id names
     * exactly that child. Lookups run in field order and stop at the first miss. The root is cast
     * to LinearLayout, so a root of another type fails with a cast error instead of the message
     * below.
     */
    public static ButtonsListBinding bind(View view) {
        int id;
        DropInBottomSheetToolbar toolbar = (DropInBottomSheetToolbar) ViewBindings.findChildViewById(view, id = ViewIds.bottomSheetToolbar);
        if (toolbar != null) {
            MaterialButton payButton = (MaterialButton) ViewBindings.findChildViewById(view, id = ViewIds.payButton);
            if (payButton != null) {
                MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(view, id = ViewIds.cancelButton);
                if (cancelButton != null) {
                    ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view, id = ViewIds.progressBar);
                    if (progressBar != null) {
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id = ViewIds.buttonsListRecyclerView);
                        if (recyclerView != null) {
                            AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(view, id = ViewIds.labelText);
                            if (label != null) {
                                return new ButtonsListBinding((LinearLayout) view, toolbar, payButton, cancelButton, progressBar, recyclerView, label);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the toolbar and payButton are
        // found but cancelButton is not, id equals ViewIds.cancelButton and the message carries
        // that resource's name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The layout is always inflated with attach set to false, so parent only supplies layout
     * parameters; the root is then added by hand when attachToParent is true, which requires a
     * non-null parent. Binding runs after the add, so a failed bind throws with the view already
     * attached.
     */
    public static ButtonsListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.buttonsList, parent, false);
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
