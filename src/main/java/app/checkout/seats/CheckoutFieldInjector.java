/*
 * Static setters that populate six fields of a CheckoutFragment. These are a UrlNavigator, a
 * CoroutineDownloader, a LocaleProvider, a Logger, a Moshi instance and a TrackerDispatcher. Every
 * setter is a plain field assignment with no validation, so order does not matter. A null argument
 * simply leaves that field null.
 */
package app.checkout.seats;

import com.raldevio.android.app.features.checkout.CheckoutFragment;
import com.raldevio.android.app.managers.CoroutineDownloader;
import com.raldevio.android.app.managers.UrlNavigator;

import app.device.LocaleProvider;

import app.logging.Logger;

import app.tracking2.TrackerDispatcher;

import com.squareup.moshi.Moshi;

public abstract class CheckoutFieldInjector {
    public static void setCheckoutStore(CheckoutFragment checkoutFragment, UrlNavigator urlNavigator) {
        checkoutFragment.customTabsManager = urlNavigator;
    }

    /**
     * The CoroutineDownloader goes into the fragment's googleServicesManager field.
     */
    public static void setCheckoutSession(CheckoutFragment checkoutFragment, CoroutineDownloader coroutineDownloader) {
        checkoutFragment.googleServicesManager = coroutineDownloader;
    }

    public static void setCheckoutPricing(CheckoutFragment checkoutFragment, LocaleProvider localeProvider) {
        checkoutFragment.localeProvider = localeProvider;
    }

    public static void setCheckoutTracker(CheckoutFragment checkoutFragment, Logger logger) {
        checkoutFragment.logger = logger;
    }

    /**
     * Gives the fragment the Moshi instance it holds for JSON conversion.
     */
    public static void setCheckoutJsonAdapter(CheckoutFragment checkoutFragment, Moshi moshi) {
        checkoutFragment.moshi = moshi;
    }

    public static void setCheckoutNavigator(CheckoutFragment checkoutFragment, TrackerDispatcher trackerDispatcher) {
        checkoutFragment.tracker = trackerDispatcher;
    }
}
