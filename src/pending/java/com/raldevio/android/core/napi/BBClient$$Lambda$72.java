/*
 * Stateless single instance that unwraps each incoming ResponseWrapper by returning its
 * getResponse result; no BBClient is involved.
 */
package com.raldevio.android.core.napi;

import rx.functions.Func1;

import unnamed.ResponseWrapper;

final class BBClient$$Lambda$72 implements Func1 {
    private static final BBClient$$Lambda$72 instance = new BBClient$$Lambda$72();

    private BBClient$$Lambda$72() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // A null input throws NullPointerException here.
        return ((ResponseWrapper) obj).getResponse();
    }
}
