/*
 * Passes each WrappedResponse to BBClient.unwrapBody and returns its result. It captures nothing,
 * so a single shared instance serves every caller.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;
import unnamed.WrappedResponse;

public final class BBClient$$Lambda$38 implements Func1 {
    private static final BBClient$$Lambda$38 instance = new BBClient$$Lambda$38();

    private BBClient$$Lambda$38() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // An input that is not a WrappedResponse fails the cast with ClassCastException.
        return BBClient.unwrapBody((WrappedResponse) obj);
    }
}
