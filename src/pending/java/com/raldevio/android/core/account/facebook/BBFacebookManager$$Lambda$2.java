/*
 * Observable.OnSubscribe that captures a BBFacebookManager and a Facebook AccessToken. On each
 * subscription it calls BBFacebookManager.fetchUser with them and the new subscriber, so every
 * subscriber starts its own fetch.
 */
package com.raldevio.android.core.account.facebook;

import com.facebook.AccessToken;

import java.lang.invoke.LambdaForm$Hidden;

import rx.Observable;
import rx.Subscriber;

import com.raldevio.android.core.account.facebook.BBFacebookManager;

public final class BBFacebookManager$$Lambda$2 implements Observable.OnSubscribe {
    private final BBFacebookManager manager;
    private final AccessToken token;

    private BBFacebookManager$$Lambda$2(BBFacebookManager manager, AccessToken token) {
        this.manager = manager;
        this.token = token;
    }

    private static Observable.OnSubscribe get$Lambda(BBFacebookManager manager, AccessToken token) {
        return new BBFacebookManager$$Lambda$2(manager, token);
    }

    /**
     * Returns a new instance on each call. The captured manager and token are fixed for the
     * lifetime of the resulting Observable.
     */
    public static Observable.OnSubscribe lambdaFactory$(BBFacebookManager manager, AccessToken token) {
        return new BBFacebookManager$$Lambda$2(manager, token);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object subscriber) {
        BBFacebookManager.fetchUser(this.manager, this.token, (Subscriber) subscriber);
    }
}
