/*
 * Carries a BBClient, an ArrayList and a User; when another ArrayList arrives,
 * BBClient.buildUserResponse is called with the client, the captured list, the User and the
 * incoming list, and its result is returned.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.User;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.ArrayList;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$29 implements Func1 {
    private final BBClient arg$1;
    /**
     * Held by reference, so every call sees the same list object, including any items added to it
     * after construction.
     */
    private final ArrayList arg$2;
    private final User arg$3;
    
    private BBClient$$Lambda$29(final BBClient arg$1, final ArrayList arg$2, final User arg$3) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
        this.arg$3 = arg$3;
    }
    
    private static Func1 get$Lambda(final BBClient arg$1, final ArrayList list, final User user) {
        return new BBClient$$Lambda$29(arg$1, list, user);
    }
    
    public static Func1 lambdaFactory$(final BBClient bbClient, final ArrayList list, final User user) {
        return new BBClient$$Lambda$29(bbClient, list, user);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // Two lists reach buildUserResponse here: the captured one as the second argument and the
        // incoming one as the last.
        return BBClient.buildUserResponse(this.arg$1, this.arg$2, this.arg$3, (ArrayList)o);
    }
}
