/*
 * Holds a BBClient and, for each Throwable it receives, calls the static BBClient.fetch with both;
 * as an Action1 it returns nothing, so any effect lies inside fetch.
 */
package com.raldevio.android.core.napi;

import rx.functions.Action1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$64 implements Action1 {
    private final BBClient arg$1;

    private BBClient$$Lambda$64(BBClient client) {
        this.arg$1 = client;
    }

    private static Action1 get$Lambda(BBClient client) {
        return new BBClient$$Lambda$64(client);
    }

    public static Action1 lambdaFactory$(BBClient client) {
        return new BBClient$$Lambda$64(client);
    }

    @Override
    public void call(Object obj) {
        BBClient.fetch(this.arg$1, (Throwable) obj);
    }
}
