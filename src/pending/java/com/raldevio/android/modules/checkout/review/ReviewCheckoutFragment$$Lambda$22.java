/*
 * Binds a fragment, a Cart, an int and a List, so that a one-argument action can pass each
 * CartPassenger it receives to ReviewCheckoutFragment.addPassengerRow together with those three
 * fixed values.
 */
package com.raldevio.android.modules.checkout.review;

import com.raldevio.android.core.napi.model.cart.Cart;
import com.raldevio.android.core.napi.model.cart.CartPassenger;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import unnamed.Actions;
import com.raldevio.android.modules.checkout.review.ReviewCheckoutFragment;

public final class ReviewCheckoutFragment$$Lambda$22 implements Actions.ArgAction {
    /**
     * All four captured values are final and set once, so every call made through this action sees
     * the same Cart, int and List.
     */
    private final ReviewCheckoutFragment arg$1;
    private final Cart arg$2;
    private final int arg$3;
    private final List arg$4;

    private ReviewCheckoutFragment$$Lambda$22(ReviewCheckoutFragment reviewCheckoutFragment, Cart cart, int i, List list) {
        this.arg$1 = reviewCheckoutFragment;
        this.arg$2 = cart;
        this.arg$3 = i;
        this.arg$4 = list;
    }

    private static Actions.ArgAction get$Lambda(ReviewCheckoutFragment reviewCheckoutFragment, Cart cart, int i, List list) {
        return new ReviewCheckoutFragment$$Lambda$22(reviewCheckoutFragment, cart, i, list);
    }

    /**
     * Returns a new action per call; each one carries its own captured set of values.
     */
    public static Actions.ArgAction lambdaFactory$(ReviewCheckoutFragment reviewCheckoutFragment, Cart cart, int i, List list) {
        return new ReviewCheckoutFragment$$Lambda$22(reviewCheckoutFragment, cart, i, list);
    }

    /**
     * Casts the argument to CartPassenger, so any other type throws ClassCastException; the same
     * List object reaches every call.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        ReviewCheckoutFragment.addPassengerRow(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (CartPassenger) obj);
    }
}
