/*
 * Package-private adapter that binds a BBClient, a flag and a Cart, and on each call forwards them
 * with the incoming value cast to Token to the static BBClient.request overload.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;
import com.raldevio.android.core.napi.model.cart.Cart;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

final class BBClient$$Lambda$71 implements Func1 {
    private final BBClient arg$1;
    private final boolean arg$2;
    private final Cart arg$3;

    private BBClient$$Lambda$71(BBClient client, boolean flag, Cart cart) {
        this.arg$1 = client;
        this.arg$2 = flag;
        this.arg$3 = cart;
    }

    private static Func1 get$Lambda(BBClient client, boolean flag, Cart cart) {
        return new BBClient$$Lambda$71(client, flag, cart);
    }

    public static Func1 lambdaFactory$(BBClient client, boolean flag, Cart cart) {
        return new BBClient$$Lambda$71(client, flag, cart);
    }

    @Override
    public Object call(Object obj) {
        // The flag is a primitive boolean fixed at construction, so every call from one instance
        // sends the same value.
        return BBClient.request(this.arg$1, this.arg$2, this.arg$3, (Token) obj);
    }
}
