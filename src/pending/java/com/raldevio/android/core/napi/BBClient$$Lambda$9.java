/*
 * RxJava Action1 bound to one BBClient. For each emitted ComposedResponse, it calls the static
 * BBClient.onComposedResponse with that client, purely for side effects, since Action1 returns
 * nothing.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.ComposedResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$9 implements Action1 {
    private final BBClient arg$1;
    
    private BBClient$$Lambda$9(final BBClient bbClient) {
        this.arg$1 = bbClient;
    }
    
    private static Action1 get$Lambda(final BBClient bbClient) {
        return new BBClient$$Lambda$9(bbClient);
    }
    
    public static Action1 lambdaFactory$(final BBClient bbClient) {
        return new BBClient$$Lambda$9(bbClient);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        // The raw Object is cast to ComposedResponse, so a value of any other type throws
        // ClassCastException.
        BBClient.onComposedResponse(this.arg$1, (ComposedResponse) o);
    }
}
