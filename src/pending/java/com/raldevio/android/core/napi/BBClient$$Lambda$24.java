/*
 * Stateless Func1 passing each ApiResponseBody to BBClient.parseBody and returning the result; a
 * single instance, created at class load, is shared through lambdaFactory$.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;
import unnamed.ApiResponseBody;

public final class BBClient$$Lambda$24 implements Func1 {
    private static final BBClient$$Lambda$24 instance;
    
    static {
        instance = new BBClient$$Lambda$24();
    }
    
    private BBClient$$Lambda$24() {
    }
    
    public static Func1 lambdaFactory$() {
        return BBClient$$Lambda$24.instance;
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // Input that is not an ApiResponseBody fails the cast with ClassCastException.
        return BBClient.parseBody((ApiResponseBody)o);
    }
}
