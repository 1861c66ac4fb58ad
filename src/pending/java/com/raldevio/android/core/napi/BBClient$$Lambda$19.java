/*
 * Action1 that receives a User and calls BBClient.saveUser with the captured client, the User
 * captured at construction and the received one, in that order; nothing is returned.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.User;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$19 implements Action1 {
    private final BBClient arg$1;
    private final User arg$2;
    
    private BBClient$$Lambda$19(final BBClient arg$1, final User arg$2) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
    }
    
    private static Action1 get$Lambda(final BBClient arg$1, final User arg$2) {
        return new BBClient$$Lambda$19(arg$1, arg$2);
    }
    
    public static Action1 lambdaFactory$(final BBClient bbClient, final User user) {
        return new BBClient$$Lambda$19(bbClient, user);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        // Two User values reach saveUser here: the captured one is the second argument and the
        // incoming one the third.
        BBClient.saveUser(this.arg$1, this.arg$2, (User)o);
    }
}
