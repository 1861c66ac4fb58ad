/*
 * Captures a BBClient and a String, and for each Token calls BBClient.cancelCart with the client,
 * the captured String and the token, returning its result.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$53 implements Func1 {
    private final BBClient arg$1;
    private final String arg$2;

    private BBClient$$Lambda$53(BBClient client, String text) {
        this.arg$1 = client;
        this.arg$2 = text;
    }

    private static Func1 get$Lambda(BBClient client, String text) {
        return new BBClient$$Lambda$53(client, text);
    }

    public static Func1 lambdaFactory$(BBClient client, String text) {
        return new BBClient$$Lambda$53(client, text);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The String comes before the token, matching the cancelCart parameter order; a null token
        // passes through the cast.
        return BBClient.cancelCart(this.arg$1, this.arg$2, (Token) obj);
    }
}
