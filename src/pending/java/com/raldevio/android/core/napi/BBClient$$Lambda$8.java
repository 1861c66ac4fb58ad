/*
 * Binds a BBClient and two strings, and on each call passes them with the incoming value cast to
 * Token to the static BBClient.fetch overload.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$8 implements Func1 {
    private final BBClient arg$1;
    private final String arg$2;
    private final String arg$3;

    private BBClient$$Lambda$8(BBClient client, String first, String second) {
        this.arg$1 = client;
        this.arg$2 = first;
        this.arg$3 = second;
    }

    private static Func1 get$Lambda(BBClient client, String first, String second) {
        return new BBClient$$Lambda$8(client, first, second);
    }

    public static Func1 lambdaFactory$(BBClient client, String first, String second) {
        return new BBClient$$Lambda$8(client, first, second);
    }

    @Override
    public Object call(Object obj) {
        // Same captured types as BBClient$$Lambda$68, which routes to submit instead, so choosing
        // the factory picks which BBClient method runs.
        return BBClient.fetch(this.arg$1, this.arg$2, this.arg$3, (Token) obj);
    }
}
