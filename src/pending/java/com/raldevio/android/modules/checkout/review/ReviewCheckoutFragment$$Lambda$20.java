/*
 * Stateless Comparator that orders CartPassenger objects by delegating to
 * ReviewCheckoutFragment.comparePassengers; because it holds no state, one shared instance serves
 * every caller.
 */
package com.raldevio.android.modules.checkout.review;

import com.raldevio.android.core.napi.model.cart.CartPassenger;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Comparator;

import com.raldevio.android.modules.checkout.review.ReviewCheckoutFragment;

public final class ReviewCheckoutFragment$$Lambda$20 implements Comparator {
    private static final ReviewCheckoutFragment$$Lambda$20 instance = new ReviewCheckoutFragment$$Lambda$20();

    private ReviewCheckoutFragment$$Lambda$20() {
    }

    /**
     * Always returns the single static instance instead of allocating a new one.
     */
    public static Comparator lambdaFactory$() {
        return instance;
    }

    /**
     * Both arguments are cast to CartPassenger, so comparing any other type throws
     * ClassCastException.
     */
    @Override
    @LambdaForm$Hidden
    public int compare(Object obj, Object obj2) {
        return ReviewCheckoutFragment.comparePassengers((CartPassenger) obj, (CartPassenger) obj2);
    }
}
