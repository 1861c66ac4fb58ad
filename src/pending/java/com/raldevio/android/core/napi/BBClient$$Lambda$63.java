/*
 * Wraps a client in an RxJava Func1 so that a stream of Token values can be mapped through
 * BBClient.fetch with that client already fixed.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

/**
 * Captures only the client and forwards each emitted Token to BBClient.fetch.
 */
public final class BBClient$$Lambda$63 implements Func1 {
    private final BBClient arg$1;

    private BBClient$$Lambda$63(BBClient client) {
        this.arg$1 = client;
    }

    private static Func1 get$Lambda(BBClient client) {
        return new BBClient$$Lambda$63(client);
    }

    public static Func1 lambdaFactory$(BBClient client) {
        return new BBClient$$Lambda$63(client);
    }

    @Override
    public Object call(Object obj) {
        // An emission that is not a Token fails at the cast with ClassCastException, and whatever
        // fetch returns goes back to the stream as is.
        return BBClient.fetch(this.arg$1, (Token) obj);
    }
}
