/*
 * CheckoutFragmentBase casts its component to this type and passes itself to the single method.
 */
package app.checkout.seats;

import com.raldevio.android.app.features.checkout.CheckoutFragment;

public interface CheckoutFragmentInjector {
    void injectCheckout(CheckoutFragment checkoutFragment);
}
