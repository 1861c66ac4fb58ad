/*
 * Holds a BBClient and, for each Token, returns the result of BBClient.loadCartFor called with
 * that client and that token.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$50 implements Func1 {
    private final BBClient arg$1;

    private BBClient$$Lambda$50(BBClient client) {
        this.arg$1 = client;
    }

    private static Func1 get$Lambda(BBClient client) {
        return new BBClient$$Lambda$50(client);
    }

    public static Func1 lambdaFactory$(BBClient client) {
        // Each call builds a new object tied to the given client, unlike the stateless functions
        // that reuse one instance.
        return new BBClient$$Lambda$50(client);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return BBClient.loadCartFor(this.arg$1, (Token) obj);
    }
}
