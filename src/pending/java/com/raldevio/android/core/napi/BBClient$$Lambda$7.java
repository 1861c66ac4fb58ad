/*
 * Wraps a BBClient and turns each incoming ComposedResponse into the result of the static
 * BBClient.fetch called with that client and response.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.ComposedResponse;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$7 implements Func1 {
    private final BBClient arg$1;

    private BBClient$$Lambda$7(BBClient client) {
        this.arg$1 = client;
    }

    private static Func1 get$Lambda(BBClient client) {
        return new BBClient$$Lambda$7(client);
    }

    public static Func1 lambdaFactory$(BBClient client) {
        return new BBClient$$Lambda$7(client);
    }

    @Override
    public Object call(Object obj) {
        // Any input that is not a ComposedResponse fails here with ClassCastException.
        return BBClient.fetch(this.arg$1, (ComposedResponse) obj);
    }
}
