/*
 * Returns the getBody() value of each BodyResponse it receives; lambdaFactory$ returns the one
 * instance held in the static field.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import unnamed.BodyResponse;

public final class BBClient$$Lambda$48 implements Func1 {
    private static final BBClient$$Lambda$48 instance = new BBClient$$Lambda$48();

    private BBClient$$Lambda$48() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // An input that is not a BodyResponse throws ClassCastException; null throws
        // NullPointerException at getBody.
        return ((BodyResponse) obj).getBody();
    }
}
