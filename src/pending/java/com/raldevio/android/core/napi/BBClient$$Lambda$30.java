/*
 * Binds a BBClient and a HashMap, then for each Token calls BBClient.requestWithMap with the
 * client, the map and the token, returning the result.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.HashMap;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$30 implements Func1 {
    private final BBClient arg$1;
    /**
     * Stored by reference rather than copied, so every call sees the map's contents at the time
     * call runs, not at construction.
     */
    private final HashMap arg$2;
    
    private BBClient$$Lambda$30(final BBClient arg$1, final HashMap arg$2) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
    }
    
    private static Func1 get$Lambda(final BBClient arg$1, final HashMap hashMap) {
        return new BBClient$$Lambda$30(arg$1, hashMap);
    }
    
    public static Func1 lambdaFactory$(final BBClient bbClient, final HashMap hashMap) {
        return new BBClient$$Lambda$30(bbClient, hashMap);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return BBClient.requestWithMap(this.arg$1, this.arg$2, (Token)o);
    }
}
