/*
 * Binds the summary item layout to typed references: an image, a recycler and three text views.
 * inflate merges the layout into a required parent and then binds against that parent, so the
 * binding's root is the parent itself. bind checks each child in turn and throws
 * NullPointerException naming the first one it cannot find.
 */
package app.checkout.summary;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.form.ListIds;
import app.res.form.LayoutIds;

public final class SummaryItemBinding implements ViewBinding {
    private final View rootView;

    public final ImageView imageView;

    public final RecyclerView recyclerView;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final TextView detailText;

    private SummaryItemBinding(
            View rootView,
            ImageView imageView,
            RecyclerView recyclerView,
            TextView primaryText,
            TextView secondaryText,
            TextView detailText)
    {
        this.rootView = rootView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.detailText = detailText;
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SummaryItemBinding bind(@NonNull View rootView) {
        // Each field is paired with the ListIds constant used to find it, for example imageView
        // with listId and recyclerView with emptyStateId. Changing either side means changing this
        // pairing.
        int id = ListIds.listId;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = ListIds.emptyStateId;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = ListIds.footerId;
                TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (primaryText != null) {
                    id = ListIds.headerId;
                    TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (secondaryText != null) {
                        id = ListIds.loadingId;
                        TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (detailText != null) {
                            // The constructor is reached only after all five lookups succeed.
                            // rootView is stored without a cast, so any View type is accepted.
                            return new SummaryItemBinding(rootView, imageView,
                                    recyclerView, primaryText, secondaryText, detailText);
                        }
                    }
                }
            }
        }

        // id still holds the failing lookup's id here, because each step reassigns id before
        // searching.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SummaryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The parent is mandatory, because the layout is attached into it rather than returned as
        // its own root.
        if (parent != null) {
            // The two-argument inflate attaches the inflated views to parent. Children are then
            // found inside the parent's tree.
            inflater.inflate(LayoutIds.dialogLayoutId, parent);
            // The parent, not the inflated layout, is passed as the root, so getRoot returns the
            // parent.
            return bind(parent);
        } else {
            throw new NullPointerException("parent");
        }
    }
}
