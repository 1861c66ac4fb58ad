/*
 * Click listener bound to one fragment and one CartPassenger; a tap calls
 * ReviewCheckoutFragment.onPassengerEditClick with both values and the tapped view.
 */
package com.raldevio.android.modules.checkout.review;

import android.view.View;

import com.raldevio.android.core.napi.model.cart.CartPassenger;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.checkout.review.ReviewCheckoutFragment;

public final class ReviewCheckoutFragment$$Lambda$26 implements View.OnClickListener {
    private final ReviewCheckoutFragment arg$1;
    /**
     * The passenger is fixed when the listener is created and never replaced, so later taps still
     * report that same object.
     */
    private final CartPassenger arg$2;

    private ReviewCheckoutFragment$$Lambda$26(ReviewCheckoutFragment reviewCheckoutFragment, CartPassenger cartPassenger) {
        this.arg$1 = reviewCheckoutFragment;
        this.arg$2 = cartPassenger;
    }

    private static View.OnClickListener get$Lambda(ReviewCheckoutFragment reviewCheckoutFragment, CartPassenger cartPassenger) {
        return new ReviewCheckoutFragment$$Lambda$26(reviewCheckoutFragment, cartPassenger);
    }

    /**
     * Builds a separate listener on each call, so different passengers never share one.
     */
    public static View.OnClickListener lambdaFactory$(ReviewCheckoutFragment reviewCheckoutFragment, CartPassenger cartPassenger) {
        return new ReviewCheckoutFragment$$Lambda$26(reviewCheckoutFragment, cartPassenger);
    }

    /**
     * Passes the fragment, the passenger and then the view, without checking any of them for null.
     */
    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        ReviewCheckoutFragment.onPassengerEditClick(this.arg$1, this.arg$2, view);
    }
}
