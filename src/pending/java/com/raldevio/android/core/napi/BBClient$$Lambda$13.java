/*
 * Waits for a Token and then calls BBClient.fetchWithToken with the captured client, the captured
 * string and that token, so the string is fixed when the function is built while the token is
 * supplied per call.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$13 implements Func1 {
    private final BBClient arg$1;
    private final String arg$2;
    
    private BBClient$$Lambda$13(final BBClient arg$1, final String arg$2) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
    }
    
    private static Func1 get$Lambda(final BBClient arg$1, final String arg$2) {
        return new BBClient$$Lambda$13(arg$1, arg$2);
    }
    
    public static Func1 lambdaFactory$(final BBClient bbClient, final String arg$2) {
        return new BBClient$$Lambda$13(bbClient, arg$2);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // The same string is reused for every token this function receives.
        return BBClient.fetchWithToken(this.arg$1, this.arg$2, (Token)o);
    }
}
