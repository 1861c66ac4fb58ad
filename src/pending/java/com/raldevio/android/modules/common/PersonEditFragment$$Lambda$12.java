/*
 * An RxJava Action0 with no arguments that calls PersonEditFragment.onActionCompleted with the
 * fragment captured when it was created.
 */
package com.raldevio.android.modules.common;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

import com.raldevio.android.modules.common.PersonEditFragment;

public final class PersonEditFragment$$Lambda$12 implements Action0 {

    private final PersonEditFragment arg$1;

    private PersonEditFragment$$Lambda$12(PersonEditFragment personEditFragment) {
        this.arg$1 = personEditFragment;
    }

    private static Action0 get$Lambda(PersonEditFragment personEditFragment) {
        return new PersonEditFragment$$Lambda$12(personEditFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        PersonEditFragment.onActionCompleted(this.arg$1);
    }

    /**
     * Each call builds a new action, so two calls with the same fragment give distinct objects;
     * get$Lambda behaves the same way.
     */
    public static Action0 lambdaFactory$(PersonEditFragment personEditFragment) {
        return new PersonEditFragment$$Lambda$12(personEditFragment);
    }
}
