/*
 * Func1 that passes each ComposedResponse, together with the client captured at construction, to
 * BBClient.mapComposed and returns its result.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.ComposedResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$12 implements Func1 {
    private final BBClient arg$1;
    
    private BBClient$$Lambda$12(final BBClient arg$1) {
        this.arg$1 = arg$1;
    }
    
    private static Func1 get$Lambda(final BBClient arg$1) {
        return new BBClient$$Lambda$12(arg$1);
    }
    
    public static Func1 lambdaFactory$(final BBClient arg$1) {
        return new BBClient$$Lambda$12(arg$1);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // A non-ComposedResponse input fails here with ClassCastException; a null input is passed
        // through to mapComposed as null.
        return BBClient.mapComposed(this.arg$1, (ComposedResponse)o);
    }
}
