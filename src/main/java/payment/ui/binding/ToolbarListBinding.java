/*
 * Binds the toolbarList layout: a LinearLayout with a bottom-sheet toolbar and a RecyclerView.
 * bind resolves the toolbar and then the list by ID, and throws naming the first one absent.
 * inflate creates the view tree from LayoutIds.toolbarList and delegates to bind, and getRoot
 * returns the outer LinearLayout.
 */
package payment.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.adyen.checkout.dropin.internal.ui.DropInBottomSheetToolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarListBinding implements ViewBinding {
    private final LinearLayout root;
    public final DropInBottomSheetToolbar toolbar;
    public final RecyclerView recyclerView;

    private ToolbarListBinding(LinearLayout root, DropInBottomSheetToolbar toolbar, RecyclerView recyclerView) {
        this.root = root;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    /**
     * The list is looked up under ViewIds.toolbarListRecyclerView, an ID distinct from the other
     * list layouts. Because id is assigned inside each call, it holds the ID of whichever lookup
     * failed.
     */
    public static ToolbarListBinding bind(View view) {
        int id;
        DropInBottomSheetToolbar toolbar = (DropInBottomSheetToolbar) ViewBindings.findChildViewById(view, id = ViewIds.bottomSheetToolbar);
        if (toolbar != null) {
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id = ViewIds.toolbarListRecyclerView);
            if (recyclerView != null) {
                return new ToolbarListBinding((LinearLayout) view, toolbar, recyclerView);
            }
        }
        // For example, a found toolbar with no toolbarListRecyclerView child leaves id as that ID,
        // and its resource name becomes part of the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflation never attaches directly; the root is added to parent afterwards only when
     * attachToParent is true, and parent must then be non-null.
     */
    public static ToolbarListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.toolbarList, parent, false);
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
