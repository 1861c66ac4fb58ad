/*
 * Captures a BBClient, four strings and a HashMap, and on each call forwards them in that order,
 * followed by the incoming value cast to Token, to the static BBClient.request overload.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import java.util.HashMap;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$6 implements Func1 {
    private final BBClient arg$1;
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    private final HashMap arg$6;

    /**
     * Arguments land in arg$2 to arg$5 in the order given, and call passes them on in the same
     * order, so swapping two strings here swaps them in the request.
     */
    private BBClient$$Lambda$6(BBClient client, String first, String second, String third, String fourth, HashMap hashMap) {
        this.arg$1 = client;
        this.arg$2 = first;
        this.arg$3 = second;
        this.arg$4 = third;
        this.arg$5 = fourth;
        this.arg$6 = hashMap;
    }

    private static Func1 get$Lambda(BBClient client, String first, String second, String third, String fourth, HashMap hashMap) {
        return new BBClient$$Lambda$6(client, first, second, third, fourth, hashMap);
    }

    public static Func1 lambdaFactory$(BBClient client, String first, String second, String third, String fourth, HashMap hashMap) {
        return new BBClient$$Lambda$6(client, first, second, third, fourth, hashMap);
    }

    @Override
    public Object call(Object obj) {
        // A non-Token input fails with ClassCastException before request runs.
        return BBClient.request(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (Token) obj);
    }
}
