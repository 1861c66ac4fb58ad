/*
 * ResultCallback that captures a sign-in callback, an Activity, a GoogleApiClient and an Rx
 * Subscriber when it is created. When the result arrives, it casts the result to SignInResult and
 * hands it, along with all four captured objects, to GoogleSignInCallback.handleSignInResult. The
 * subscriber travels with them into that handler.
 */
package com.raldevio.android.core.account.google;

import android.app.Activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.Subscriber;

import unnamed.GoogleApiClient;
import unnamed.GoogleSignInCallback;
import unnamed.Result;
import unnamed.ResultCallback;
import unnamed.SignInResult;

public final class BBGoogleManager$1$$Lambda$1 implements ResultCallback {
    private final GoogleSignInCallback callback;
    private final Activity activity;
    private final GoogleApiClient client;
    /**
     * Held for the whole wait, so the subscriber and the Activity stay reachable until onResult
     * runs.
     */
    private final Subscriber subscriber;

    private BBGoogleManager$1$$Lambda$1(GoogleSignInCallback callback, Activity activity, GoogleApiClient client, Subscriber subscriber) {
        this.callback = callback;
        this.activity = activity;
        this.client = client;
        this.subscriber = subscriber;
    }

    private static ResultCallback get$Lambda(GoogleSignInCallback callback, Activity activity, GoogleApiClient client, Subscriber subscriber) {
        return new BBGoogleManager$1$$Lambda$1(callback, activity, client, subscriber);
    }

    public static ResultCallback lambdaFactory$(GoogleSignInCallback callback, Activity activity, GoogleApiClient client, Subscriber subscriber) {
        return new BBGoogleManager$1$$Lambda$1(callback, activity, client, subscriber);
    }

    @Override
    @LambdaForm$Hidden
    public void onResult(Result result) {
        // A result that is not a SignInResult fails the cast with ClassCastException before the
        // handler is reached.
        GoogleSignInCallback.handleSignInResult(this.callback, this.activity, this.client, this.subscriber, (SignInResult) result);
    }
}
