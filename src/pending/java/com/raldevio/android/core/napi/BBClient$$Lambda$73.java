/*
 * Binds a BBClient and a Cart, and on each call passes both, plus the incoming value cast to Cart,
 * to the static BBClient.fetch overload.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.cart.Cart;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

final class BBClient$$Lambda$73 implements Func1 {
    private final BBClient arg$1;
    private final Cart arg$2;

    private BBClient$$Lambda$73(BBClient client, Cart cart) {
        this.arg$1 = client;
        this.arg$2 = cart;
    }

    private static Func1 get$Lambda(BBClient client, Cart cart) {
        return new BBClient$$Lambda$73(client, cart);
    }

    public static Func1 lambdaFactory$(BBClient client, Cart cart) {
        return new BBClient$$Lambda$73(client, cart);
    }

    @Override
    public Object call(Object obj) {
        // Two carts reach fetch: the one captured at creation first, then the one just received.
        return BBClient.fetch(this.arg$1, this.arg$2, (Cart) obj);
    }
}
