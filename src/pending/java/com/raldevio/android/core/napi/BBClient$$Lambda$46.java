/*
 * Holds a BBClient and one Cart, and combines that cart with each incoming Cart by calling
 * BBClient.mergeCarts, captured cart first and received cart second.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.cart.Cart;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$46 implements Func1 {
    private final BBClient arg$1;
    private final Cart arg$2;

    private BBClient$$Lambda$46(BBClient client, Cart cart) {
        this.arg$1 = client;
        this.arg$2 = cart;
    }

    private static Func1 get$Lambda(BBClient client, Cart cart) {
        return new BBClient$$Lambda$46(client, cart);
    }

    public static Func1 lambdaFactory$(BBClient client, Cart cart) {
        return new BBClient$$Lambda$46(client, cart);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Argument order matters here: both carts share a type, so swapping arg$2 and the input
        // would compile but reverse their roles in mergeCarts.
        return BBClient.mergeCarts(this.arg$1, this.arg$2, (Cart) obj);
    }
}
