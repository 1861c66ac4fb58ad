/*
 * Adapts a view click into a call of ReviewCheckoutFragment.onRemovePassengerClick, passing the
 * captured fragment and the tapped view.
 */
package com.raldevio.android.modules.checkout.review;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.checkout.review.ReviewCheckoutFragment;

public final class ReviewCheckoutFragment$$Lambda$15 implements View.OnClickListener {
    /**
     * Target fragment stored once and never changed afterwards.
     */
    private final ReviewCheckoutFragment arg$1;

    private ReviewCheckoutFragment$$Lambda$15(ReviewCheckoutFragment reviewCheckoutFragment) {
        this.arg$1 = reviewCheckoutFragment;
    }

    private static View.OnClickListener get$Lambda(ReviewCheckoutFragment reviewCheckoutFragment) {
        return new ReviewCheckoutFragment$$Lambda$15(reviewCheckoutFragment);
    }

    /**
     * Creates a new listener per call around the given fragment.
     */
    public static View.OnClickListener lambdaFactory$(ReviewCheckoutFragment reviewCheckoutFragment) {
        return new ReviewCheckoutFragment$$Lambda$15(reviewCheckoutFragment);
    }

    /**
     * The handler receives the same view Android delivers, so it can read that view's state if
     * needed.
     */
    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        ReviewCheckoutFragment.onRemovePassengerClick(this.arg$1, view);
    }
}
