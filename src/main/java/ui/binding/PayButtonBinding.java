/*
 * View binding for a layout that holds a CashAppPayButton. bind finds the button by id under a
 * given root and wraps root and button together. inflate inflates the layout into a parent that
 * must not be null, then binds that parent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cash.paykit.core.ui.CashAppPayButton;

import res.BindingIds;
import res.BindingLayouts;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PayButtonBinding implements ViewBinding {
    private final View rootView;
    public final CashAppPayButton payButton;

    private PayButtonBinding(View rootView, CashAppPayButton payButton) {
        this.rootView = rootView;
        this.payButton = payButton;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static PayButtonBinding bind(View rootView) {
        int buttonId = BindingIds.payButton;
        CashAppPayButton payButton = (CashAppPayButton) ViewBindings.findChildViewById(rootView, buttonId);
        // Fails fast with a NullPointerException naming the id's resource entry, so a layout that
        // lacks the button is caught at bind time rather than on first use.
        if (payButton == null) {
            String resourceName = rootView.getResources().getResourceName(buttonId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new PayButtonBinding(rootView, payButton);
    }

    public static PayButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is attached to parent, so parent itself becomes the binding root and the
        // button is searched for beneath it.
        inflater.inflate(BindingLayouts.payButtonLayout, parent);
        return bind(parent);
    }
}
