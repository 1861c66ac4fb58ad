/*
 * Holds a BBClient, an int and a HashMap; each Token it receives triggers BBClient.requestPage
 * with the client, that int, the map and the token, and the result is returned.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.HashMap;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$31 implements Func1 {
    private final BBClient arg$1;
    /**
     * Primitive, so its value is copied at construction and stays fixed; for example, built with
     * 2, every token produces requestPage(client, 2, map, token).
     */
    private final int arg$2;
    private final HashMap arg$3;
    
    private BBClient$$Lambda$31(final BBClient arg$1, final int arg$2, final HashMap arg$3) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
        this.arg$3 = arg$3;
    }
    
    private static Func1 get$Lambda(final BBClient arg$1, final int arg$2, final HashMap hashMap) {
        return new BBClient$$Lambda$31(arg$1, arg$2, hashMap);
    }
    
    public static Func1 lambdaFactory$(final BBClient bbClient, final int arg$2, final HashMap hashMap) {
        return new BBClient$$Lambda$31(bbClient, arg$2, hashMap);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return BBClient.requestPage(this.arg$1, this.arg$2, this.arg$3, (Token)o);
    }
}
