/*
 * RxJava Func1 bound to one BBClient instance. It maps each emitted Passenger through the static
 * BBClient.toPassengerRequest with that client and returns the result.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Passenger;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$82 implements Func1 {
    private final BBClient arg$1;

    private BBClient$$Lambda$82(final BBClient bbClient) {
        this.arg$1 = bbClient;
    }
    
    private static Func1 get$Lambda(final BBClient bbClient) {
        return new BBClient$$Lambda$82(bbClient);
    }
    
    public static Func1 lambdaFactory$(final BBClient bbClient) {
        return new BBClient$$Lambda$82(bbClient);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // An emission that is not a Passenger fails the cast with ClassCastException.
        return BBClient.toPassengerRequest(this.arg$1, (Passenger) o);
    }
}
