/*
 * Stateless Func1 that hands each ComposedResponse to BBClient.extractData and returns the result;
 * because it captures nothing, a single instance is built when the class loads and shared by every
 * caller.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.ComposedResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$10 implements Func1 {
    private static final BBClient$$Lambda$10 instance;
    
    static {
        instance = new BBClient$$Lambda$10();
    }
    
    private BBClient$$Lambda$10() {
    }
    
    /**
     * Returns that same shared object on every call rather than allocating a new one.
     */
    public static Func1 lambdaFactory$() {
        return BBClient$$Lambda$10.instance;
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return BBClient.extractData((ComposedResponse)o);
    }
}
