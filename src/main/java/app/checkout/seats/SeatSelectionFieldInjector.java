/*
 * One static setter that stores a TrackerDispatcher into a SeatSelectionDialogFragment's tracker
 * field directly, without checks; a repeat call overwrites it.
 */
package app.checkout.seats;

import com.raldevio.android.app.features.checkout.SeatSelectionDialogFragment;

import app.tracking2.TrackerDispatcher;

public abstract class SeatSelectionFieldInjector {
    public static void setSeatSelectionTracker(SeatSelectionDialogFragment seatSelectionDialogFragment, TrackerDispatcher trackerDispatcher) {
        seatSelectionDialogFragment.tracker = trackerDispatcher;
    }
}
