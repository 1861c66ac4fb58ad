/*
 * Stateless Func1 mapping each ComposedResponse through BBClient.extractRelated; with no captured
 * state, one instance is created at class load and lambdaFactory$ hands that same object to every
 * caller.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.ComposedResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$15 implements Func1 {
    private static final BBClient$$Lambda$15 instance;
    
    static {
        instance = new BBClient$$Lambda$15();
    }
    
    private BBClient$$Lambda$15() {
    }
    
    public static Func1 lambdaFactory$() {
        return BBClient$$Lambda$15.instance;
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return BBClient.extractRelated((ComposedResponse)o);
    }
}
