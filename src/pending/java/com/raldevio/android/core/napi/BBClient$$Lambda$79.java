/*
 * Adapts a client-bound step for an RxJava stream of purchase responses, passing each one with the
 * captured client to BBClient.request and emitting what that call returns.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.purchase.PurchaseResponse;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

/**
 * Captures the client and passes each PurchaseResponse to BBClient.request.
 */
public final class BBClient$$Lambda$79 implements Func1 {
    /**
     * Set once at construction, so every response in the stream is handled with the same client.
     */
    private final BBClient arg$1;

    private BBClient$$Lambda$79(BBClient client) {
        this.arg$1 = client;
    }

    private static Func1 get$Lambda(BBClient client) {
        return new BBClient$$Lambda$79(client);
    }

    public static Func1 lambdaFactory$(BBClient client) {
        return new BBClient$$Lambda$79(client);
    }

    @Override
    public Object call(Object obj) {
        // The cast requires a PurchaseResponse.
        return BBClient.request(this.arg$1, (PurchaseResponse) obj);
    }
}
