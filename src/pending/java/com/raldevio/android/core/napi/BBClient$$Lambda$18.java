/*
 * Carries a BBClient and a User so that, when a Token is delivered, BBClient.saveUserWithToken
 * receives the client, that same User and the token, and its return value becomes this function's
 * result.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;
import com.raldevio.android.core.napi.model.User;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$18 implements Func1 {
    private final BBClient arg$1;
    /**
     * Held by reference, so later changes to this User object are seen by saveUserWithToken.
     */
    private final User arg$2;
    
    private BBClient$$Lambda$18(final BBClient arg$1, final User arg$2) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
    }
    
    private static Func1 get$Lambda(final BBClient arg$1, final User arg$2) {
        return new BBClient$$Lambda$18(arg$1, arg$2);
    }
    
    public static Func1 lambdaFactory$(final BBClient bbClient, final User user) {
        return new BBClient$$Lambda$18(bbClient, user);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return BBClient.saveUserWithToken(this.arg$1, this.arg$2, (Token)o);
    }
}
