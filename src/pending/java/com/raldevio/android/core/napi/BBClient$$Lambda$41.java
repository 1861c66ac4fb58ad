/*
 * Holds a BBClient and, for each Cart it receives, calls BBClient.onCart with that client and that
 * cart; as an Action1 it returns nothing.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.cart.Cart;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$41 implements Action1 {
    private final BBClient arg$1;

    private BBClient$$Lambda$41(BBClient client) {
        this.arg$1 = client;
    }

    private static Action1 get$Lambda(BBClient client) {
        return new BBClient$$Lambda$41(client);
    }

    public static Action1 lambdaFactory$(BBClient client) {
        return new BBClient$$Lambda$41(client);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A null cart is passed through unchanged; other non-Cart values throw ClassCastException.
        BBClient.onCart(this.arg$1, (Cart) obj);
    }
}
