/*
 * An RxJava Action1 that casts each emitted item to an Intent and hands it, with the fragment
 * captured at creation, to PersonEditFragment.onIntentResult.
 */
package com.raldevio.android.modules.common;

import android.content.Intent;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

import com.raldevio.android.modules.common.PersonEditFragment;

public final class PersonEditFragment$$Lambda$11 implements Action1 {

    private final PersonEditFragment arg$1;

    private PersonEditFragment$$Lambda$11(PersonEditFragment personEditFragment) {
        this.arg$1 = personEditFragment;
    }

    private static Action1 get$Lambda(PersonEditFragment personEditFragment) {
        return new PersonEditFragment$$Lambda$11(personEditFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A non-Intent emission throws ClassCastException here before the handler runs, while a
        // null item passes the cast and reaches the handler as null.
        PersonEditFragment.onIntentResult(this.arg$1, (Intent) obj);
    }

    public static Action1 lambdaFactory$(PersonEditFragment personEditFragment) {
        return new PersonEditFragment$$Lambda$11(personEditFragment);
    }
}
