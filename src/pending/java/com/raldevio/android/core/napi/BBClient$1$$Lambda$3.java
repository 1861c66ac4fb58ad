/*
 * RxJava Func1 that captures a single boolean and maps each emitted XDeparturesResponse through
 * the static BBClient$1.onDeparturesResponse, passing the flag as the first argument.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.xdeparture.XDeparturesResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import unnamed.BBClient$1;

public final class BBClient$1$$Lambda$3 implements Func1 {
    private final boolean arg$1;
    
    private BBClient$1$$Lambda$3(final boolean arg$1) {
        this.arg$1 = arg$1;
    }
    
    private static Func1 get$Lambda(final boolean b) {
        return new BBClient$1$$Lambda$3(b);
    }
    
    /**
     * Builds a new instance each call, bound to the given flag.
     */
    public static Func1 lambdaFactory$(final boolean b) {
        return new BBClient$1$$Lambda$3(b);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return BBClient$1.onDeparturesResponse(this.arg$1, (XDeparturesResponse) o);
    }
}
