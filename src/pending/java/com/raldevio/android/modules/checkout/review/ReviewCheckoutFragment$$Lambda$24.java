/*
 * Click listener bound to one fragment and one XDeparture; a tap calls
 * ReviewCheckoutFragment.onDepartureClick with both values plus the tapped view.
 */
package com.raldevio.android.modules.checkout.review;

import android.view.View;

import com.raldevio.android.core.napi.model.xdeparture.XDeparture;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.checkout.review.ReviewCheckoutFragment;

public final class ReviewCheckoutFragment$$Lambda$24 implements View.OnClickListener {
    private final ReviewCheckoutFragment arg$1;
    /**
     * The departure is fixed when the listener is built, so each view that shows its own departure
     * needs its own listener.
     */
    private final XDeparture arg$2;

    private ReviewCheckoutFragment$$Lambda$24(ReviewCheckoutFragment reviewCheckoutFragment, XDeparture xDeparture) {
        this.arg$1 = reviewCheckoutFragment;
        this.arg$2 = xDeparture;
    }

    private static View.OnClickListener get$Lambda(ReviewCheckoutFragment reviewCheckoutFragment, XDeparture xDeparture) {
        return new ReviewCheckoutFragment$$Lambda$24(reviewCheckoutFragment, xDeparture);
    }

    /**
     * Creates a fresh listener per call; the pair passed in is the pair delivered on every click.
     */
    public static View.OnClickListener lambdaFactory$(ReviewCheckoutFragment reviewCheckoutFragment, XDeparture xDeparture) {
        return new ReviewCheckoutFragment$$Lambda$24(reviewCheckoutFragment, xDeparture);
    }

    /**
     * The handler receives the fragment, the departure and then the view.
     */
    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        ReviewCheckoutFragment.onDepartureClick(this.arg$1, this.arg$2, view);
    }
}
