/*
 * View binding for the pay button layout. inflate adds the layout under the given parent, and bind
 * then looks the PayButton up by id under that root. The binding holds both views.
 */
package paymentbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.wallet.button.PayButton;

import paymentviews.PaymentLayouts;
import paymentviews.PaymentViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PayButtonBinding implements ViewBinding {

    public final PayButton payButton;

    private final View rootView;

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Fails fast: a missing button throws with the resource name of its id, not just a null.
     */
    public static PayButtonBinding bind(View rootView) {
        int id = PaymentViewIds.payButton;
        PayButton payButton = (PayButton) ViewBindings.findChildViewById(rootView, id);
        if (payButton != null) {
            return new PayButtonBinding(rootView, payButton);
        } else {
            // getResourceName turns the numeric id into a readable name for the error message.
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * A parent is required because the layout is added straight into it; the parent then becomes
     * the binding's root.
     */
    public static PayButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            inflater.inflate(PaymentLayouts.payButton, parent);
            return bind(parent);
        }
    }

    private PayButtonBinding(
            View rootView,
            PayButton payButton)
    {
        this.rootView = rootView;
        this.payButton = payButton;
    }

}
