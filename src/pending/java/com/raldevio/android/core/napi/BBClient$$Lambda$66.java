/*
 * Captures a BBClient and four strings at creation and, on each call, forwards them in order with
 * the incoming value cast to Token to the static BBClient.request overload.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$66 implements Func1 {
    private final BBClient arg$1;
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;

    /**
     * first to fourth fill arg$2 to arg$5 in order and call reads them back in that order, so
     * argument positions must match the request signature exactly.
     */
    private BBClient$$Lambda$66(BBClient client, String first, String second, String third, String fourth) {
        this.arg$1 = client;
        this.arg$2 = first;
        this.arg$3 = second;
        this.arg$4 = third;
        this.arg$5 = fourth;
    }

    private static Func1 get$Lambda(BBClient client, String first, String second, String third, String fourth) {
        return new BBClient$$Lambda$66(client, first, second, third, fourth);
    }

    public static Func1 lambdaFactory$(BBClient client, String first, String second, String third, String fourth) {
        return new BBClient$$Lambda$66(client, first, second, third, fourth);
    }

    @Override
    public Object call(Object obj) {
        return BBClient.request(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (Token) obj);
    }
}
