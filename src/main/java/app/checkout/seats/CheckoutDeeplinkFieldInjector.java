/*
 * Static setters filling three fields of a CheckoutDeeplinkDriverActivity: the deeplink driver, a
 * Logger and a ResourceProvider. Each is a direct field assignment with no null check. Calling one
 * again replaces its value.
 */
package app.checkout.seats;

import com.raldevio.android.app.features.checkout.CheckoutDeeplinkDriverActivity;

import app.logging.Logger;

import app.resources3.ResourceProvider;

import checkout.deeplink.CheckoutDeeplinkDriver;

public abstract class CheckoutDeeplinkFieldInjector {
    public static void setDeeplinkRouter(CheckoutDeeplinkDriverActivity checkoutDeeplinkDriverActivity, CheckoutDeeplinkDriver provider) {
        checkoutDeeplinkDriverActivity.checkoutDeeplinkDriver = provider;
    }

    /**
     * The activity's logger field receives the Logger passed here.
     */
    public static void setDeeplinkTracker(CheckoutDeeplinkDriverActivity checkoutDeeplinkDriverActivity, Logger provider) {
        checkoutDeeplinkDriverActivity.logger = provider;
    }

    /**
     * The activity's resources field receives the ResourceProvider passed here.
     */
    public static void setDeeplinkNavigator(CheckoutDeeplinkDriverActivity checkoutDeeplinkDriverActivity, ResourceProvider checkoutDeeplinkResourceProvider) {
        checkoutDeeplinkDriverActivity.resources = checkoutDeeplinkResourceProvider;
    }
}
