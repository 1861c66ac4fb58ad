/*
 * Stateless function mapping a BusLayout.BusCell to its isAvailable() result; since it captures
 * nothing, one shared instance serves every caller.
 */
package com.raldevio.android.modules.checkout.seatselection;

import com.raldevio.android.core.napi.model.cart.BusLayout;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

public final class SeatSelectionFragment$$Lambda$3 implements Func1 {
    private static final SeatSelectionFragment$$Lambda$3 instance = new SeatSelectionFragment$$Lambda$3();

    private SeatSelectionFragment$$Lambda$3() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Any argument that is not a BusCell throws ClassCastException here.
        return ((BusLayout.BusCell) obj).isAvailable();
    }
}
