/*
 * Click listener that hands each click to SeatSelectionFragment.onSeatLayoutFeedbackClicked,
 * passing along the fragment captured at creation and the clicked view.
 */
package com.raldevio.android.modules.checkout.seatselection;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.checkout.seatselection.SeatSelectionFragment;

public final class SeatSelectionFragment$$Lambda$1 implements View.OnClickListener {
    /**
     * Fragment given to the factory; the listener keeps it reachable for as long as a view holds
     * the listener.
     */
    private final SeatSelectionFragment arg$1;

    private SeatSelectionFragment$$Lambda$1(SeatSelectionFragment seatSelectionFragment) {
        this.arg$1 = seatSelectionFragment;
    }

    private static View.OnClickListener get$Lambda(SeatSelectionFragment seatSelectionFragment) {
        return new SeatSelectionFragment$$Lambda$1(seatSelectionFragment);
    }

    /**
     * Returns a new listener on every call, so two calls give two distinct objects.
     */
    public static View.OnClickListener lambdaFactory$(SeatSelectionFragment seatSelectionFragment) {
        return new SeatSelectionFragment$$Lambda$1(seatSelectionFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        SeatSelectionFragment.onSeatLayoutFeedbackClicked(this.arg$1, view);
    }
}
