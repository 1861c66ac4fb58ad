/*
 * Maps each HttpResponse to the result of BBClient.parseHttpResponse. With no captured state,
 * lambdaFactory$ returns the same shared instance every time.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;
import unnamed.HttpResponse;

public final class BBClient$$Lambda$54 implements Func1 {
    private static final BBClient$$Lambda$54 instance = new BBClient$$Lambda$54();

    private BBClient$$Lambda$54() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // An input that is not an HttpResponse throws ClassCastException.
        return BBClient.parseHttpResponse((HttpResponse) obj);
    }
}
