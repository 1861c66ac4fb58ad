/*
 * Func1 pairing the captured BBClient with each ComposedResponse and returning what
 * BBClient.mapRelated produces for them.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.ComposedResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$17 implements Func1 {
    private final BBClient arg$1;
    
    private BBClient$$Lambda$17(final BBClient arg$1) {
        this.arg$1 = arg$1;
    }
    
    private static Func1 get$Lambda(final BBClient arg$1) {
        return new BBClient$$Lambda$17(arg$1);
    }
    
    public static Func1 lambdaFactory$(final BBClient arg$1) {
        return new BBClient$$Lambda$17(arg$1);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // Casting first means a wrong input type fails here with ClassCastException, while null
        // passes on to mapRelated unchanged.
        return BBClient.mapRelated(this.arg$1, (ComposedResponse)o);
    }
}
