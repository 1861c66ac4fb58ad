/*
 * View binding for the processing-payment layout. inflate adds the layout into a required parent,
 * and bind finds the fragment container and the processing view under that root. bind throws
 * unless both views are found.
 */
package paymentbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import com.adyen.checkout.ui.core.internal.ui.view.ProcessingPaymentView;

import paymentviews.PaymentLayouts;
import paymentviews.PaymentViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProcessingPaymentBinding implements ViewBinding {

    public final FragmentContainerView containerView;

    public final ProcessingPaymentView processingView;

    private final View rootView;

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The two views are looked up in order, and both must be present before a binding is built.
     */
    public static ProcessingPaymentBinding bind(View rootView) {
        String id_value_string;
        int id = PaymentViewIds.container;
        FragmentContainerView containerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        if (containerView != null) {
            // The id variable is reused so that, on failure, it names the view that was missing.
            // Example: if the container is found but the processing view is not, id now holds the
            // processing view's id and the message names it.
            id = PaymentViewIds.processingView;
            ProcessingPaymentView processingView = (ProcessingPaymentView) ViewBindings.findChildViewById(rootView, id);
            if (processingView != null) {
                return new ProcessingPaymentBinding(rootView, containerView, processingView);
            }
        }
        // Reached when either lookup fails; if the container is missing, id still holds the
        // container's id.
        id_value_string = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(id_value_string));
    }

    /**
     * The layout is inflated into the non-null parent, and the parent is used as the root.
     */
    public static ProcessingPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            inflater.inflate(PaymentLayouts.processingPayment, parent);
            return bind(parent);
        }
    }

    private ProcessingPaymentBinding(
            View rootView,
            FragmentContainerView containerView,
            ProcessingPaymentView processingView) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.processingView = processingView;
    }

}
