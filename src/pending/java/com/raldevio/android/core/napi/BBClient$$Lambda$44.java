/*
 * Binds a BBClient and a Cart, then for each Token calls BBClient.reserveCart with the client, the
 * captured cart and the token, and returns the result.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;
import com.raldevio.android.core.napi.model.cart.Cart;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$44 implements Func1 {
    private final BBClient arg$1;
    private final Cart arg$2;

    private BBClient$$Lambda$44(BBClient client, Cart cart) {
        this.arg$1 = client;
        // The cart reference is kept as given, so reserveCart sees any change made to that Cart
        // object before call runs.
        this.arg$2 = cart;
    }

    private static Func1 get$Lambda(BBClient client, Cart cart) {
        return new BBClient$$Lambda$44(client, cart);
    }

    public static Func1 lambdaFactory$(BBClient client, Cart cart) {
        return new BBClient$$Lambda$44(client, cart);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return BBClient.reserveCart(this.arg$1, this.arg$2, (Token) obj);
    }
}
