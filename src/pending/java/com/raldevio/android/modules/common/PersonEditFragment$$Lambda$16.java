/*
 * An RxJava Func1 that passes one Field captured at creation, together with each incoming Field,
 * to PersonEditFragment.matchField.
 */
package com.raldevio.android.modules.common;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.modules.common.PersonEditFragment;

public final class PersonEditFragment$$Lambda$16 implements Func1 {

    private final PersonEditFragment.Field arg$1;

    private PersonEditFragment$$Lambda$16(PersonEditFragment.Field field) {
        this.arg$1 = field;
    }

    private static Func1 get$Lambda(PersonEditFragment.Field field) {
        return new PersonEditFragment$$Lambda$16(field);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The captured field goes first and the incoming one second; the Object result is whatever
        // matchField returns, and a non-Field input throws at the cast.
        return PersonEditFragment.matchField(this.arg$1, (PersonEditFragment.Field) obj);
    }

    public static Func1 lambdaFactory$(PersonEditFragment.Field field) {
        return new PersonEditFragment$$Lambda$16(field);
    }
}
