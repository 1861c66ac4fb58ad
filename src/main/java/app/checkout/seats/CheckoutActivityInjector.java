/*
 * Declares one void method that receives the CheckoutActivity instance to inject.
 */
package app.checkout.seats;

import com.raldevio.android.app.features.checkout.CheckoutActivity;

public interface CheckoutActivityInjector {
    void injectCheckoutActivity(CheckoutActivity checkoutActivity);
}
