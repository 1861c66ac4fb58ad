/*
 * Relays a currency chosen in CurrencyPicker to ReviewCheckoutFragment.applyCurrency, together
 * with the fragment captured at construction.
 */
package com.raldevio.android.modules.checkout.review;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CurrencyModel;
import unnamed.CurrencyPicker;
import com.raldevio.android.modules.checkout.review.ReviewCheckoutFragment;

public final class ReviewCheckoutFragment$$Lambda$5 implements CurrencyPicker.CurrencyListener {
    /**
     * Fragment that receives each chosen currency; it is set once and never changed.
     */
    private final ReviewCheckoutFragment arg$1;

    private ReviewCheckoutFragment$$Lambda$5(ReviewCheckoutFragment reviewCheckoutFragment) {
        this.arg$1 = reviewCheckoutFragment;
    }

    private static CurrencyPicker.CurrencyListener get$Lambda(ReviewCheckoutFragment reviewCheckoutFragment) {
        return new ReviewCheckoutFragment$$Lambda$5(reviewCheckoutFragment);
    }

    /**
     * Returns a new listener on each call, bound to the given fragment.
     */
    public static CurrencyPicker.CurrencyListener lambdaFactory$(ReviewCheckoutFragment reviewCheckoutFragment) {
        return new ReviewCheckoutFragment$$Lambda$5(reviewCheckoutFragment);
    }

    /**
     * The chosen CurrencyModel.Currency is passed on as received, with no null check here.
     */
    @Override
    @LambdaForm$Hidden
    public void onCurrencyChosen(CurrencyModel.Currency currency) {
        ReviewCheckoutFragment.applyCurrency(this.arg$1, currency);
    }
}
