/*
 * Lets a sign-in result reach a static handler in BBGoogleManager together with state fixed at
 * construction. All four fields are final and set once, so every result delivered to one instance
 * uses the same activity, client and subscriber.
 */
package com.raldevio.android.core.account.google;

import android.app.Activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.Subscriber;

import com.raldevio.android.core.account.google.BBGoogleManager;
import unnamed.GoogleApiClient;
import unnamed.SignInResult;

/**
 * Sign-in callback that hands each result on to BBGoogleManager.handleSignInResult along with the
 * activity, client and subscriber captured when it was created.
 */
public final class BBGoogleManager$$Lambda$1 implements BBGoogleManager.SignInCallback {
    private final BBGoogleManager manager;
    private final Activity activity;
    private final GoogleApiClient client;
    /**
     * The subscriber is only handed on to the handler; this class never emits to it.
     */
    private final Subscriber subscriber;

    private BBGoogleManager$$Lambda$1(BBGoogleManager manager, Activity activity, GoogleApiClient client, Subscriber subscriber) {
        this.manager = manager;
        this.activity = activity;
        this.client = client;
        this.subscriber = subscriber;
    }

    private static BBGoogleManager.SignInCallback get$Lambda(BBGoogleManager manager, Activity activity, GoogleApiClient client, Subscriber subscriber) {
        return new BBGoogleManager$$Lambda$1(manager, activity, client, subscriber);
    }

    /**
     * Each call returns a fresh instance, so separate sign-in attempts do not share captured
     * state.
     */
    public static BBGoogleManager.SignInCallback lambdaFactory$(BBGoogleManager manager, Activity activity, GoogleApiClient client, Subscriber subscriber) {
        return new BBGoogleManager$$Lambda$1(manager, activity, client, subscriber);
    }

    @Override
    @LambdaForm$Hidden
    public void onResult(SignInResult result) {
        // The manager goes in as an explicit first argument because handleSignInResult is static.
        BBGoogleManager.handleSignInResult(this.manager, this.activity, this.client, this.subscriber, result);
    }
}
