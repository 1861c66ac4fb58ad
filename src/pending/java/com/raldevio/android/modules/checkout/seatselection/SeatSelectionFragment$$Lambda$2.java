/*
 * Checked-change listener for one seat toggle: it remembers the fragment and the BusLayout.BusCell
 * it was built for, and on every check or uncheck calls SeatSelectionFragment.onSeatCheckedChanged
 * with both, the button and the new checked state.
 */
package com.raldevio.android.modules.checkout.seatselection;

import android.widget.CompoundButton;

import com.raldevio.android.core.napi.model.cart.BusLayout;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.checkout.seatselection.SeatSelectionFragment;

public final class SeatSelectionFragment$$Lambda$2 implements CompoundButton.OnCheckedChangeListener {
    private final SeatSelectionFragment arg$1;
    /**
     * The cell this listener belongs to, so one listener instance is needed per seat button.
     */
    private final BusLayout.BusCell arg$2;

    private SeatSelectionFragment$$Lambda$2(SeatSelectionFragment seatSelectionFragment, BusLayout.BusCell busCell) {
        this.arg$1 = seatSelectionFragment;
        this.arg$2 = busCell;
    }

    private static CompoundButton.OnCheckedChangeListener get$Lambda(SeatSelectionFragment seatSelectionFragment, BusLayout.BusCell busCell) {
        return new SeatSelectionFragment$$Lambda$2(seatSelectionFragment, busCell);
    }

    public static CompoundButton.OnCheckedChangeListener lambdaFactory$(SeatSelectionFragment seatSelectionFragment, BusLayout.BusCell busCell) {
        return new SeatSelectionFragment$$Lambda$2(seatSelectionFragment, busCell);
    }

    @Override
    @LambdaForm$Hidden
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // z is the new checked state as reported by the button.
        SeatSelectionFragment.onSeatCheckedChanged(this.arg$1, this.arg$2, compoundButton, z);
    }
}
