/*
 * Static setters that write three dependencies into a PassengerQuestionsDialogFragment: a
 * UrlNavigator, a ResourceProvider and a TrackerDispatcher. Each is a direct assignment with no
 * checks, so any call order works and a repeat call overwrites.
 */
package app.checkout.seats;

import com.raldevio.android.app.features.checkout.PassengerQuestionsDialogFragment;
import com.raldevio.android.app.managers.UrlNavigator;

import app.resources3.ResourceProvider;

import app.tracking2.TrackerDispatcher;

public abstract class PassengerQuestionsFieldInjector {
    public static void setPassengerStore(PassengerQuestionsDialogFragment passengerQuestionsDialogFragment, UrlNavigator urlNavigator) {
        passengerQuestionsDialogFragment.customTabsManager = urlNavigator;
    }

    /**
     * The ResourceProvider lands in the dialog's resources field.
     */
    public static void setPassengerTracker(PassengerQuestionsDialogFragment passengerQuestionsDialogFragment, ResourceProvider provider) {
        passengerQuestionsDialogFragment.resources = provider;
    }

    /**
     * The TrackerDispatcher lands in the dialog's tracker field.
     */
    public static void setPassengerRouter(PassengerQuestionsDialogFragment passengerQuestionsDialogFragment, TrackerDispatcher trackerDispatcher) {
        passengerQuestionsDialogFragment.tracker = trackerDispatcher;
    }
}
