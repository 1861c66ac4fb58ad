/*
 * SeatSelectionDialogBase casts its component to this type and passes itself to the single method.
 */
package app.checkout.seats;

import com.raldevio.android.app.features.checkout.SeatSelectionDialogFragment;

public interface SeatSelectionDialogInjector {
    void injectSeatSelectionDialog(SeatSelectionDialogFragment seatSelectionDialogFragment);
}
