/*
 * Supplies one reusable RxJava Func1 that maps raw HTTP responses to whatever BBClient.parse
 * returns.
 */
package com.raldevio.android.core.napi;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;
import unnamed.RawHttpResponse;

/**
 * Stateless and shared; parses each RawHttpResponse through BBClient.parse.
 */
public final class BBClient$$Lambda$70 implements Func1 {
    private static final BBClient$$Lambda$70 instance = new BBClient$$Lambda$70();

    private BBClient$$Lambda$70() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // An emission that is not a RawHttpResponse throws ClassCastException at the cast.
        return BBClient.parse((RawHttpResponse) obj);
    }
}
