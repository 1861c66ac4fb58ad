/*
 * Stateless RxJava Func1 that hands each emitted Throwable to the static BBClient.handleError and
 * returns whatever that produces.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$83 implements Func1 {
    private static final BBClient$$Lambda$83 instance;
    
    static {
        instance = new BBClient$$Lambda$83();
    }
    
    private BBClient$$Lambda$83() {
    }
    
    /**
     * Returns the same shared instance on every call, since there is no captured state.
     */
    public static Func1 lambdaFactory$() {
        return BBClient$$Lambda$83.instance;
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return BBClient.handleError((Throwable)o);
    }
}
