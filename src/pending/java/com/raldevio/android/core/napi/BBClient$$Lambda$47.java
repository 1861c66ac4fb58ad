/*
 * Captures a BBClient and a Cart, and for each Token passes the client, the cart and the token to
 * BBClient.payCart, returning what that call returns.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;
import com.raldevio.android.core.napi.model.cart.Cart;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$47 implements Func1 {
    private final BBClient arg$1;
    private final Cart arg$2;

    private BBClient$$Lambda$47(BBClient client, Cart cart) {
        this.arg$1 = client;
        // Both references are stored uncopied. Each factory call makes a fresh object, so separate
        // carts get separate functions.
        this.arg$2 = cart;
    }

    private static Func1 get$Lambda(BBClient client, Cart cart) {
        return new BBClient$$Lambda$47(client, cart);
    }

    public static Func1 lambdaFactory$(BBClient client, Cart cart) {
        return new BBClient$$Lambda$47(client, cart);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return BBClient.payCart(this.arg$1, this.arg$2, (Token) obj);
    }
}
