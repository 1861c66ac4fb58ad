/*
 * Stateless Func1 turning each ComposedResponse into whatever BBClient.extractErrors returns; one
 * instance is built when the class loads and lambdaFactory$ returns that shared object every time.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.ComposedResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$22 implements Func1 {
    private static final BBClient$$Lambda$22 instance;
    
    static {
        instance = new BBClient$$Lambda$22();
    }
    
    private BBClient$$Lambda$22() {
    }
    
    public static Func1 lambdaFactory$() {
        return BBClient$$Lambda$22.instance;
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // A null input reaches extractErrors as null.
        return BBClient.extractErrors((ComposedResponse)o);
    }
}
