/*
 * Holds a client and a string, and for each Token calls BBClient.updateWithToken with the client,
 * that string and the token, returning the result of that method.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$27 implements Func1 {
    private final BBClient arg$1;
    private final String arg$2;
    
    private BBClient$$Lambda$27(final BBClient arg$1, final String arg$2) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
    }
    
    private static Func1 get$Lambda(final BBClient arg$1, final String arg$2) {
        return new BBClient$$Lambda$27(arg$1, arg$2);
    }
    
    public static Func1 lambdaFactory$(final BBClient bbClient, final String arg$2) {
        return new BBClient$$Lambda$27(bbClient, arg$2);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // Only the token varies per call; the string stays as given to lambdaFactory$, so each
        // token is applied to that same value.
        return BBClient.updateWithToken(this.arg$1, this.arg$2, (Token)o);
    }
}
