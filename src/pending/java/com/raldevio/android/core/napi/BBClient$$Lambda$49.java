/*
 * Maps each RawResponse to the result of BBClient.parseRawResponse. It holds no captured values,
 * so it is shared as a single instance built at class load.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;
import unnamed.RawResponse;

public final class BBClient$$Lambda$49 implements Func1 {
    private static final BBClient$$Lambda$49 instance = new BBClient$$Lambda$49();

    private BBClient$$Lambda$49() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Inputs of the wrong type fail here with ClassCastException.
        return BBClient.parseRawResponse((RawResponse) obj);
    }
}
