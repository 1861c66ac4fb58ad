/*
 * Turns a PriceViewHolder into a View.OnClickListener: each click on the bound view goes to the
 * static ReviewCheckoutDispatcher.PriceClickHandler.onPriceClick with the captured holder and the
 * clicked view.
 */
package com.raldevio.android.modules.checkout.review;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.PriceViewHolder;
import com.raldevio.android.modules.checkout.review.ReviewCheckoutDispatcher;

public final class ReviewCheckoutDispatcher$PriceViewHolder$$Lambda$1 implements View.OnClickListener {
    /**
     * The holder is fixed at construction, so a listener stays tied to the one PriceViewHolder it
     * was built for.
     */
    private final PriceViewHolder arg$1;

    private ReviewCheckoutDispatcher$PriceViewHolder$$Lambda$1(PriceViewHolder priceViewHolder) {
        this.arg$1 = priceViewHolder;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The clicked view is passed along as well, so the handler gets both the holder and the
        // exact view that was tapped.
        ReviewCheckoutDispatcher.PriceClickHandler.onPriceClick(this.arg$1, view);
    }

    private static View.OnClickListener get$Lambda(PriceViewHolder priceViewHolder) {
        return new ReviewCheckoutDispatcher$PriceViewHolder$$Lambda$1(priceViewHolder);
    }

    public static View.OnClickListener lambdaFactory$(PriceViewHolder priceViewHolder) {
        return new ReviewCheckoutDispatcher$PriceViewHolder$$Lambda$1(priceViewHolder);
    }
}
