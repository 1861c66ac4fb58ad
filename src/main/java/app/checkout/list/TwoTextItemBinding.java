/*
 * Binds the two-text item layout, a LinearLayout with a primary and a secondary text view, to
 * typed fields. The inflate method creates the layout and then calls bind, which finds both texts
 * by id and throws if either is absent. The object only holds these three view references.
 */
package app.checkout.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

import app.ui.components.ComponentIds;
import app.ui.components.ComponentLayouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoTextItemBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final MaterialTextView primaryText;

    public final MaterialTextView secondaryText;

    private TwoTextItemBinding(
            LinearLayout rootView,
            MaterialTextView primaryText,
            MaterialTextView secondaryText)
    {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The primary text is checked before the secondary text. id always holds the id of the last
     * lookup, so the error message names the first view that was not found.
     */
    public static TwoTextItemBinding bind(View rootView) {
        int id = ComponentIds.primaryTextId;
        MaterialTextView primaryText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
        if (primaryText != null) {
            id = ComponentIds.secondaryTextId;
            MaterialTextView secondaryText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryText != null) {
                // A root that is not a LinearLayout fails with ClassCastException at this cast.
                return new TwoTextItemBinding((LinearLayout) rootView, primaryText, secondaryText);
            }
        }
        // getResourceName converts the missing int id into its resource name, so the failure
        // identifies the view.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
    }

    public static TwoTextItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent)
    {
        // The parent is passed only for layout params, with attach set to false, so root is the
        // inflated layout itself.
        View root = inflater.inflate(ComponentLayouts.twoTextLayout, parent, false);
        // Attaching is done manually after inflation, so parent must not be null when
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
