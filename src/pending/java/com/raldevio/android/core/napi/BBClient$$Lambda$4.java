/*
 * Lets an Rx stream hand each ComposedResponse to a static BBClient method that also needs a
 * client; lambdaFactory$ captures the client once, and call runs once per emitted item.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.ComposedResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

import com.raldevio.android.core.napi.BBClient;

/**
 * Action1 bound to one BBClient that passes every ComposedResponse to BBClient.onComposedResponse,
 * for side effects only.
 */
public final class BBClient$$Lambda$4 implements Action1 {
    private final BBClient arg$1;

    private BBClient$$Lambda$4(BBClient client) {
        this.arg$1 = client;
    }

    private static Action1 get$Lambda(BBClient client) {
        return new BBClient$$Lambda$4(client);
    }

    /**
     * Each call builds a new instance, because the bound client can differ between callers.
     */
    public static Action1 lambdaFactory$(BBClient client) {
        return new BBClient$$Lambda$4(client);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Input that is not a ComposedResponse throws ClassCastException before onComposedResponse
        // runs; null passes the cast.
        BBClient.onComposedResponse(this.arg$1, (ComposedResponse) obj);
    }
}
