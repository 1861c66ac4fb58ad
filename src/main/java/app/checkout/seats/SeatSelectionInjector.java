/*
 * Single-method contract whose implementation receives a PriceChangeBottomSheetDialogFragment to
 * inject.
 */
package app.checkout.seats;

import com.raldevio.android.app.features.checkout.PriceChangeBottomSheetDialogFragment;

public interface SeatSelectionInjector {
    void injectSeatSelection(PriceChangeBottomSheetDialogFragment priceChangeBottomSheetDialogFragment);
}
