/*
 * Stateless one-argument function that maps a CartPassenger to whatever
 * ReviewCheckoutFragment.passengerSortKey returns, exposed through one shared instance.
 */
package com.raldevio.android.modules.checkout.review;

import com.raldevio.android.core.napi.model.cart.CartPassenger;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Actions;
import com.raldevio.android.modules.checkout.review.ReviewCheckoutFragment;

public final class ReviewCheckoutFragment$$Lambda$21 implements Actions.ArgFunction {
    private static final ReviewCheckoutFragment$$Lambda$21 instance = new ReviewCheckoutFragment$$Lambda$21();

    private ReviewCheckoutFragment$$Lambda$21() {
    }

    /**
     * Returns the same static instance on every call.
     */
    public static Actions.ArgFunction lambdaFactory$() {
        return instance;
    }

    /**
     * The cast means an argument that is not a CartPassenger throws ClassCastException before the
     * key method runs.
     */
    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return ReviewCheckoutFragment.passengerSortKey((CartPassenger) obj);
    }
}
