/*
 * Result callback that stores a CredentialHelper, an Activity and an int. When a result arrives it
 * casts the result to CredentialResult and passes it, together with the three stored values, to
 * the static CredentialHelper.handleResult.
 */
package com.raldevio.android.misc.utils;

import android.app.Activity;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CredentialHelper;
import unnamed.CredentialResult;
import unnamed.Result;
import unnamed.ResultCallback;

public final class SmartLockHelper$$Lambda$1 implements ResultCallback {
    private final CredentialHelper arg$1;
    private final Activity arg$2;
    /**
     * Handed unchanged as the third argument to handleResult.
     */
    private final int arg$3;

    private SmartLockHelper$$Lambda$1(CredentialHelper credentialHelper, Activity activity, int i) {
        this.arg$1 = credentialHelper;
        this.arg$2 = activity;
        this.arg$3 = i;
    }

    private static ResultCallback get$Lambda(CredentialHelper credentialHelper, Activity activity, int i) {
        return new SmartLockHelper$$Lambda$1(credentialHelper, activity, i);
    }

    /**
     * A new callback is made on every call, keeping together the helper, activity and number that
     * belong to one request.
     */
    public static ResultCallback lambdaFactory$(CredentialHelper credentialHelper, Activity activity, int i) {
        return new SmartLockHelper$$Lambda$1(credentialHelper, activity, i);
    }

    @Override
    @LambdaForm$Hidden
    public void onResult(Result result) {
        // Any result that is not a CredentialResult fails the cast with a ClassCastException
        // before handleResult is reached.
        CredentialHelper.handleResult(this.arg$1, this.arg$2, this.arg$3, (CredentialResult) result);
    }
}
