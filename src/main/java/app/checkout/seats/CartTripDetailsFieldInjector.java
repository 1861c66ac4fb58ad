/*
 * Static setters, each writing one dependency straight into a field of a
 * CartTripDetailsDialogFragment. They do no checks, so a null argument leaves that field null, and
 * a repeat call replaces the earlier value.
 */
package app.checkout.seats;

import com.raldevio.android.app.features.checkout.CartTripDetailsDialogFragment;
import com.raldevio.android.app.managers.UrlNavigator;

import app.tracking2.TrackerDispatcher;

public abstract class CartTripDetailsFieldInjector {
    public static void setCartTripStore(CartTripDetailsDialogFragment cartTripDetailsDialogFragment, UrlNavigator urlNavigator) {
        cartTripDetailsDialogFragment.customTabsManager = urlNavigator;
    }

    /**
     * Fills the dialog's tracker field, independent of the navigator setter above.
     */
    public static void setCartTripTracker(CartTripDetailsDialogFragment cartTripDetailsDialogFragment, TrackerDispatcher trackerDispatcher) {
        cartTripDetailsDialogFragment.tracker = trackerDispatcher;
    }
}
