/*
 * Stateless Func1 passing each List to BBClient.extractIds and returning the result; one instance,
 * created at class load, is returned by every lambdaFactory$ call.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$33 implements Func1 {
    private static final BBClient$$Lambda$33 instance;
    
    static {
        instance = new BBClient$$Lambda$33();
    }
    
    private BBClient$$Lambda$33() {
    }
    
    public static Func1 lambdaFactory$() {
        return BBClient$$Lambda$33.instance;
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // Input that is not a List fails the cast with ClassCastException.
        return BBClient.extractIds((List)o);
    }
}
