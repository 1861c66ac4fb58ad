/*
 * Action1 that forwards each ComposedResponse to BBClient.handleResponse together with the
 * captured client; it returns nothing, so any effect comes only from what handleResponse does.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.ComposedResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$14 implements Action1 {
    private final BBClient arg$1;
    
    private BBClient$$Lambda$14(final BBClient arg$1) {
        this.arg$1 = arg$1;
    }
    
    private static Action1 get$Lambda(final BBClient arg$1) {
        return new BBClient$$Lambda$14(arg$1);
    }
    
    public static Action1 lambdaFactory$(final BBClient arg$1) {
        return new BBClient$$Lambda$14(arg$1);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        // The input is cast before the call, so a value of another type raises ClassCastException
        // ahead of handleResponse.
        BBClient.handleResponse(this.arg$1, (ComposedResponse)o);
    }
}
