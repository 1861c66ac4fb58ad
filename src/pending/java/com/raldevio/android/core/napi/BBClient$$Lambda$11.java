/*
 * Binds a BBClient, five strings and a HashMap so that, once a Token arrives,
 * BBClient.requestWithParams is called with all of them, the token last, and its result is
 * returned unchanged.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.HashMap;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$11 implements Func1 {
    private final BBClient arg$1;
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    private final String arg$6;
    /**
     * Stored by reference, not copied, so changes made to the caller's map after construction are
     * seen when call runs.
     */
    private final HashMap arg$7;
    
    private BBClient$$Lambda$11(final BBClient arg$1, final String arg$2, final String arg$3, final String arg$4, final String arg$5, final String arg$6, final HashMap arg$7) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
        this.arg$3 = arg$3;
        this.arg$4 = arg$4;
        this.arg$5 = arg$5;
        this.arg$6 = arg$6;
        this.arg$7 = arg$7;
    }
    
    private static Func1 get$Lambda(final BBClient arg$1, final String arg$2, final String arg$3, final String arg$4, final String arg$5, final String arg$6, final HashMap hashMap) {
        return new BBClient$$Lambda$11(arg$1, arg$2, arg$3, arg$4, arg$5, arg$6, hashMap);
    }
    
    public static Func1 lambdaFactory$(final BBClient bbClient, final String arg$2, final String arg$3, final String arg$4, final String arg$5, final String arg$6, final HashMap hashMap) {
        return new BBClient$$Lambda$11(bbClient, arg$2, arg$3, arg$4, arg$5, arg$6, hashMap);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // The five strings reach requestWithParams positionally in the order given to
        // lambdaFactory$; since all share one type, only that order tells them apart, and each
        // call reuses them with a fresh token.
        return BBClient.requestWithParams(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, (Token)o);
    }
}
