/*
 * Binds a BBClient and a String and, for each Token, returns the result of BBClient.deleteCart
 * called with the client, the String and the token. It has the same shape as the cancelCart
 * function but forwards to deleteCart.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$55 implements Func1 {
    private final BBClient arg$1;
    private final String arg$2;

    private BBClient$$Lambda$55(BBClient client, String text) {
        this.arg$1 = client;
        this.arg$2 = text;
    }

    private static Func1 get$Lambda(BBClient client, String text) {
        return new BBClient$$Lambda$55(client, text);
    }

    public static Func1 lambdaFactory$(BBClient client, String text) {
        return new BBClient$$Lambda$55(client, text);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A null Token passes the cast and reaches deleteCart as null.
        return BBClient.deleteCart(this.arg$1, this.arg$2, (Token) obj);
    }
}
