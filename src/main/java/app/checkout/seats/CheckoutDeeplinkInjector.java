/*
 * Declares one void method that receives a CheckoutDeeplinkDriverActivity to inject.
 */
package app.checkout.seats;

import com.raldevio.android.app.features.checkout.CheckoutDeeplinkDriverActivity;

public interface CheckoutDeeplinkInjector {
    void injectDeeplink(CheckoutDeeplinkDriverActivity checkoutDeeplinkDriverActivity);
}
