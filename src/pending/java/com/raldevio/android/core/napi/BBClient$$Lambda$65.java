/*
 * Wraps a BBClient and maps each incoming RawResponse, paired with that client, through the static
 * BBClient.request overload, returning its result.
 */
package com.raldevio.android.core.napi;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;
import unnamed.RawResponse;

public final class BBClient$$Lambda$65 implements Func1 {
    private final BBClient arg$1;

    private BBClient$$Lambda$65(BBClient client) {
        this.arg$1 = client;
    }

    private static Func1 get$Lambda(BBClient client) {
        return new BBClient$$Lambda$65(client);
    }

    public static Func1 lambdaFactory$(BBClient client) {
        return new BBClient$$Lambda$65(client);
    }

    @Override
    public Object call(Object obj) {
        // Input that is not a RawResponse throws ClassCastException here.
        return BBClient.request(this.arg$1, (RawResponse) obj);
    }
}
