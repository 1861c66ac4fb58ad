/*
 * Func1 that feeds each Throwable, with the captured BBClient, to BBClient.handleError and returns
 * whatever value that method produces for it.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$25 implements Func1 {
    private final BBClient arg$1;
    
    private BBClient$$Lambda$25(final BBClient arg$1) {
        this.arg$1 = arg$1;
    }
    
    private static Func1 get$Lambda(final BBClient arg$1) {
        return new BBClient$$Lambda$25(arg$1);
    }
    
    public static Func1 lambdaFactory$(final BBClient arg$1) {
        return new BBClient$$Lambda$25(arg$1);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // The input is cast to Throwable; any other type fails with ClassCastException before
        // handleError runs.
        return BBClient.handleError(this.arg$1, (Throwable)o);
    }
}
