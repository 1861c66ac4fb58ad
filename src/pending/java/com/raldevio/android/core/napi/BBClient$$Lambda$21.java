/*
 * Action1 handing each ComposedResponse, along with the captured BBClient, to
 * BBClient.logResponse; it returns nothing, so its only effect is whatever logResponse does.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.ComposedResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$21 implements Action1 {
    private final BBClient arg$1;
    
    private BBClient$$Lambda$21(final BBClient arg$1) {
        this.arg$1 = arg$1;
    }
    
    private static Action1 get$Lambda(final BBClient arg$1) {
        return new BBClient$$Lambda$21(arg$1);
    }
    
    public static Action1 lambdaFactory$(final BBClient arg$1) {
        return new BBClient$$Lambda$21(arg$1);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        // A value that is not a ComposedResponse fails the cast here, before logResponse is
        // reached.
        BBClient.logResponse(this.arg$1, (ComposedResponse)o);
    }
}
