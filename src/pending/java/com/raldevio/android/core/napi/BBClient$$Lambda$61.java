/*
 * Binds a BBClient, an int and a String, and on each call passes them with the incoming value cast
 * to Token to the static BBClient.fetch overload.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$61 implements Func1 {
    private final BBClient arg$1;
    private final int arg$2;
    private final String arg$3;

    private BBClient$$Lambda$61(BBClient client, int i, String str) {
        this.arg$1 = client;
        this.arg$2 = i;
        this.arg$3 = str;
    }

    private static Func1 get$Lambda(BBClient client, int i, String str) {
        return new BBClient$$Lambda$61(client, i, str);
    }

    public static Func1 lambdaFactory$(BBClient client, int i, String str) {
        return new BBClient$$Lambda$61(client, i, str);
    }

    @Override
    public Object call(Object obj) {
        // Captures the same types as BBClient$$Lambda$60 but routes to fetch rather than request,
        // so the two factories are not interchangeable.
        return BBClient.fetch(this.arg$1, this.arg$2, this.arg$3, (Token) obj);
    }
}
