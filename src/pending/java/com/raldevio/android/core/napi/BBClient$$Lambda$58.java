/*
 * Captures a BBClient, three strings, a flag and a HashMap when lambdaFactory$ builds it, and
 * forwards them all, with the incoming Token, to the matching static BBClient.request overload on
 * each call.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import java.util.HashMap;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$58 implements Func1 {
    private final BBClient arg$1;
    private final String arg$2;
    private final boolean arg$3;
    private final String arg$4;
    private final String arg$5;
    private final HashMap arg$6;

    /**
     * Field order matches the argument order request expects: first goes to arg$2, flag to arg$3,
     * second to arg$4 and third to arg$5, so swapping strings here swaps them in the request.
     */
    private BBClient$$Lambda$58(BBClient client, String first, boolean flag, String second, String third, HashMap hashMap) {
        this.arg$1 = client;
        this.arg$2 = first;
        this.arg$3 = flag;
        this.arg$4 = second;
        this.arg$5 = third;
        this.arg$6 = hashMap;
    }

    private static Func1 get$Lambda(BBClient client, String first, boolean flag, String second, String third, HashMap hashMap) {
        return new BBClient$$Lambda$58(client, first, flag, second, third, hashMap);
    }

    public static Func1 lambdaFactory$(BBClient client, String first, boolean flag, String second, String third, HashMap hashMap) {
        return new BBClient$$Lambda$58(client, first, flag, second, third, hashMap);
    }

    @Override
    public Object call(Object obj) {
        // The stored HashMap is the caller's own object, not a copy, so changes the caller makes
        // to it after construction are seen on every later call.
        return BBClient.request(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (Token) obj);
    }
}
