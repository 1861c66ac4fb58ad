/*
 * Stateless Func1 passing each ApiResponseBody to BBClient.parseErrorBody and returning the
 * result; one instance, made at class load, is returned by every lambdaFactory$ call.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;
import unnamed.ApiResponseBody;

public final class BBClient$$Lambda$28 implements Func1 {
    private static final BBClient$$Lambda$28 instance;
    
    static {
        instance = new BBClient$$Lambda$28();
    }
    
    private BBClient$$Lambda$28() {
    }
    
    public static Func1 lambdaFactory$() {
        return BBClient$$Lambda$28.instance;
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // Input that is not an ApiResponseBody fails the cast with ClassCastException.
        return BBClient.parseErrorBody((ApiResponseBody)o);
    }
}
