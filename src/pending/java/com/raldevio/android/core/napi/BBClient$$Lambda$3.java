/*
 * Holds a BBClient and two strings, and on each Token calls BBClient.requestWithToken with the
 * client, both strings in the order given to lambdaFactory$, and the token, returning that
 * method's result.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$3 implements Func1 {
    private final BBClient arg$1;
    private final String arg$2;
    private final String arg$3;
    
    private BBClient$$Lambda$3(final BBClient arg$1, final String arg$2, final String arg$3) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
        this.arg$3 = arg$3;
    }
    
    private static Func1 get$Lambda(final BBClient arg$1, final String arg$2, final String arg$3) {
        return new BBClient$$Lambda$3(arg$1, arg$2, arg$3);
    }
    
    public static Func1 lambdaFactory$(final BBClient bbClient, final String arg$2, final String arg$3) {
        return new BBClient$$Lambda$3(bbClient, arg$2, arg$3);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // Both strings share one type, so only their order tells them apart: the first given to
        // lambdaFactory$ becomes the second argument here and the second becomes the third.
        return BBClient.requestWithToken(this.arg$1, this.arg$2, this.arg$3, (Token)o);
    }
}
