/*
 * Maps each BodyResponse to its getBody() result, using one shared stateless instance that every
 * lambdaFactory$ call returns.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import unnamed.BodyResponse;

public final class BBClient$$Lambda$40 implements Func1 {
    private static final BBClient$$Lambda$40 instance = new BBClient$$Lambda$40();

    private BBClient$$Lambda$40() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A null input throws NullPointerException on getBody; an input that is not a BodyResponse
        // throws ClassCastException.
        return ((BodyResponse) obj).getBody();
    }
}
