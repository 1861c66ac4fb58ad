/*
 * Static setters that store three dependencies into fields of a CheckoutActivity: a UrlNavigator,
 * a TrackerDispatcher and a payment SDK initializer. Each assigns directly with no checks and may
 * be called in any order.
 */
package app.checkout.seats;

import com.raldevio.android.app.features.checkout.CheckoutActivity;
import com.raldevio.android.app.managers.UrlNavigator;
import com.raldevio.android.app.payment.yuno.YunoSdkInitializer;

import app.tracking2.TrackerDispatcher;

public abstract class CheckoutActivityFieldInjector {
    public static void setCheckoutActivityStore(CheckoutActivity checkoutActivity, UrlNavigator urlNavigator) {
        checkoutActivity.customTabsManager = urlNavigator;
    }

    public static void setCheckoutActivityNavigator(CheckoutActivity checkoutActivity, TrackerDispatcher trackerDispatcher) {
        checkoutActivity.tracker = trackerDispatcher;
    }

    /**
     * Sets the activity's yunoInitializer field, which the other two setters leave untouched.
     */
    public static void setCheckoutActivityYuno(CheckoutActivity checkoutActivity, YunoSdkInitializer yunoSdkInitializer) {
        checkoutActivity.yunoInitializer = yunoSdkInitializer;
    }
}
