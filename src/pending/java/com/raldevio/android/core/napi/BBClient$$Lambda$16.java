/*
 * Holds a BBClient, four strings and a HashMap until a Token is supplied, then calls
 * BBClient.requestWithPath with them in that order and the token last, returning the method's
 * result.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.HashMap;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$16 implements Func1 {
    private final BBClient arg$1;
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    /**
     * Stored by reference, so entries added to or removed from the caller's map before call runs
     * are visible to requestWithPath.
     */
    private final HashMap arg$6;
    
    private BBClient$$Lambda$16(final BBClient arg$1, final String arg$2, final String arg$3, final String arg$4, final String arg$5, final HashMap arg$6) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
        this.arg$3 = arg$3;
        this.arg$4 = arg$4;
        this.arg$5 = arg$5;
        this.arg$6 = arg$6;
    }
    
    private static Func1 get$Lambda(final BBClient arg$1, final String arg$2, final String arg$3, final String arg$4, final String arg$5, final HashMap hashMap) {
        return new BBClient$$Lambda$16(arg$1, arg$2, arg$3, arg$4, arg$5, hashMap);
    }
    
    public static Func1 lambdaFactory$(final BBClient bbClient, final String arg$2, final String arg$3, final String arg$4, final String arg$5, final HashMap hashMap) {
        return new BBClient$$Lambda$16(bbClient, arg$2, arg$3, arg$4, arg$5, hashMap);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // The four strings reach requestWithPath in the same positions they were given to
        // lambdaFactory$; each call reuses them with a fresh token.
        return BBClient.requestWithPath(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (Token)o);
    }
}
