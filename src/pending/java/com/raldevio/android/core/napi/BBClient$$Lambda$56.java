/*
 * Holds a BBClient and maps each HttpResponse to the result of BBClient.handleHttpResponse for
 * that client.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;
import unnamed.HttpResponse;

public final class BBClient$$Lambda$56 implements Func1 {
    private final BBClient arg$1;

    private BBClient$$Lambda$56(BBClient client) {
        this.arg$1 = client;
    }

    private static Func1 get$Lambda(BBClient client) {
        return new BBClient$$Lambda$56(client);
    }

    public static Func1 lambdaFactory$(BBClient client) {
        // Unlike the parseHttpResponse function, this one needs a client, so every factory call
        // returns a new object rather than a shared one.
        return new BBClient$$Lambda$56(client);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return BBClient.handleHttpResponse(this.arg$1, (HttpResponse) obj);
    }
}
