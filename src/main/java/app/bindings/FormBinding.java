/*
 * Gives typed access to the ten child views of a form layout. inflate inflates that layout
 * directly into a required parent and then binds the parent, so the parent itself becomes the
 * binding's root. bind can also be run on any view tree that already holds the same ids. It looks
 * up every required child under the root and reaches the private constructor only once all ten
 * were found, so no public view field is ever null.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;

import resid.LayoutIds;
import resid.ViewIds;

public final class FormBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. When the binding is built through inflate, this is the caller's parent,
     * not a separately inflated view.
     */
    private final View root;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final AdyenTextInputEditText textInput;

    public final RecyclerView recycler;

    public final TextInputLayout inputLayout;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView messageView;

    public final TextView errorView;

    public final MaterialButtonToggleGroup toggleGroup;

    private FormBinding(View root, MaterialButton primaryButton,
            MaterialButton secondaryButton, AdyenTextInputEditText textInput,
            RecyclerView recycler, TextInputLayout inputLayout,
            TextView titleView, TextView subtitleView,
            TextView messageView, TextView errorView,
            MaterialButtonToggleGroup toggleGroup) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.textInput = textInput;
        this.recycler = recycler;
        this.inputLayout = inputLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.messageView = messageView;
        this.errorView = errorView;
        this.toggleGroup = toggleGroup;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The parent is required because the layout is attached to it during inflation, and it then
     * serves as the search root for bind.
     */
    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument inflate adds the inflated views to parent,
        // which is why the next line binds parent rather than a returned child.
        inflater.inflate(LayoutIds.form, parent);
        return bind(parent);
    }

    public static FormBinding bind(View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed.
        int id;
        missingId: {
            // Each step assigns id before searching, so the error path reports exactly this view.
            // Lookups run in a fixed order and the first missing one wins: with both buttons
            // present but no textInput, the message names ViewIds.textInput.
            id = ViewIds.primaryButton;
            // The cast is unchecked, so a view with this id but of another class raises
            // ClassCastException rather than the missing-view error.
            MaterialButton primaryButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            MaterialButton secondaryButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.textInput;
            AdyenTextInputEditText textInput = (AdyenTextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            id = ViewIds.recycler;
            RecyclerView recycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = ViewIds.inputLayout;
            TextInputLayout inputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = ViewIds.titleView;
            TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.subtitleView;
            TextView subtitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.messageView;
            TextView messageView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = ViewIds.errorView;
            TextView errorView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = ViewIds.toggleGroup;
            MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toggleGroup == null) {
                break missingId;
            }

            return new FormBinding(rootView, primaryButton, secondaryButton, textInput, recycler,
                    inputLayout, titleView, subtitleView, messageView, errorView, toggleGroup);
        }
        // getResourceName turns the failing numeric id into its resource name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
