/*
 * RxJava Func1 that captures a BBClient$1, an XDeparturesResponse and a boolean. For each emitted
 * XDeparturesPollResponse, it calls the static BBClient$1.onPollResponse with those three values
 * plus the emission, and returns the result.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.xdeparture.XDeparturesPollResponse;
import com.raldevio.android.core.napi.model.xdeparture.XDeparturesResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import unnamed.BBClient$1;

public final class BBClient$1$$Lambda$2 implements Func1 {
    private final BBClient$1 arg$1;
    private final XDeparturesResponse arg$2;
    /**
     * Passed to onPollResponse as the third argument, after the captured response and before the
     * polled value.
     */
    private final boolean arg$3;
    
    private BBClient$1$$Lambda$2(final BBClient$1 arg$1, final XDeparturesResponse arg$2, final boolean arg$3) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
        this.arg$3 = arg$3;
    }
    
    private static Func1 get$Lambda(final BBClient$1 bbClient$1, final XDeparturesResponse xDeparturesResponse, final boolean b) {
        return new BBClient$1$$Lambda$2(bbClient$1, xDeparturesResponse, b);
    }
    
    public static Func1 lambdaFactory$(final BBClient$1 bbClient$1, final XDeparturesResponse xDeparturesResponse, final boolean b) {
        return new BBClient$1$$Lambda$2(bbClient$1, xDeparturesResponse, b);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // Any emission that is not an XDeparturesPollResponse fails the cast with
        // ClassCastException.
        return BBClient$1.onPollResponse(this.arg$1, this.arg$2, this.arg$3, (XDeparturesPollResponse) o);
    }
}
