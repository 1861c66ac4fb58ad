/*
 * Holds a BBClient and a Cart fixed at creation and, on each call, passes both with the incoming
 * value to the static BBClient.request overload that takes a Pair.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.cart.Cart;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;
import android.util.Pair;

public final class BBClient$$Lambda$57 implements Func1 {
    private final BBClient arg$1;
    private final Cart arg$2;

    private BBClient$$Lambda$57(BBClient client, Cart cart) {
        this.arg$1 = client;
        this.arg$2 = cart;
    }

    private static Func1 get$Lambda(BBClient client, Cart cart) {
        return new BBClient$$Lambda$57(client, cart);
    }

    public static Func1 lambdaFactory$(BBClient client, Cart cart) {
        return new BBClient$$Lambda$57(client, cart);
    }

    @Override
    public Object call(Object obj) {
        // A non-Pair input throws ClassCastException; null passes the cast unchanged.
        return BBClient.request(this.arg$1, this.arg$2, (Pair) obj);
    }
}
