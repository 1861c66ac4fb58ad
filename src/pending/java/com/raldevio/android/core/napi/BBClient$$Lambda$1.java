/*
 * Adapts BBClient.toComposedResponse to RxJava's Func1: it holds one BBClient and passes that
 * client plus each incoming RawHttpResponse to the static method, returning whatever that method
 * returns.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import unnamed.RawHttpResponse;
import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$1 implements Func1 {
    /**
     * Client passed as the first argument on every call; fixed at construction and never
     * reassigned.
     */
    private final BBClient arg$1;
    
    private BBClient$$Lambda$1(final BBClient arg$1) {
        this.arg$1 = arg$1;
    }
    
    private static Func1 get$Lambda(final BBClient arg$1) {
        return new BBClient$$Lambda$1(arg$1);
    }
    
    public static Func1 lambdaFactory$(final BBClient arg$1) {
        return new BBClient$$Lambda$1(arg$1);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return BBClient.toComposedResponse(this.arg$1, (RawHttpResponse)o);
    }
}
