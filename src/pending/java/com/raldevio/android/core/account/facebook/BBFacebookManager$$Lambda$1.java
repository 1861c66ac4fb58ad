/*
 * Holds one BBFacebookManager and forwards each value from the stream to a static method of that
 * class, so the stream itself never needs to carry the manager.
 */
package com.raldevio.android.core.account.facebook;

import com.facebook.AccessToken;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.account.facebook.BBFacebookManager;

/**
 * Maps an emitted AccessToken through BBFacebookManager.mapAccessToken; the cast fails with
 * ClassCastException if the stream emits anything else.
 */
public final class BBFacebookManager$$Lambda$1 implements Func1 {
    private final BBFacebookManager manager;

    private BBFacebookManager$$Lambda$1(BBFacebookManager manager) {
        this.manager = manager;
    }

    private static Func1 get$Lambda(BBFacebookManager manager) {
        return new BBFacebookManager$$Lambda$1(manager);
    }

    /**
     * Each call returns a new instance bound to the given manager.
     */
    public static Func1 lambdaFactory$(BBFacebookManager manager) {
        return new BBFacebookManager$$Lambda$1(manager);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object token) {
        // Whatever mapAccessToken returns becomes the value passed downstream.
        return BBFacebookManager.mapAccessToken(this.manager, (AccessToken) token);
    }
}
