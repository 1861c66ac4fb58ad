/*
 * A validation rule with no state that reports whether a field's value is empty, shared through
 * one static instance.
 */
package com.raldevio.android.modules.common;

import android.text.TextUtils;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.FieldValidator;

public final class PersonEditFragment$$Lambda$1 implements FieldValidator.ValidationRule {

    private static final PersonEditFragment$$Lambda$1 instance = new PersonEditFragment$$Lambda$1();

    private PersonEditFragment$$Lambda$1() {
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // TextUtils.isEmpty counts null and a zero-length string as empty, so both yield true; any
        // non-String input throws ClassCastException at the cast.
        return Boolean.valueOf(TextUtils.isEmpty((String) obj));
    }

    public static FieldValidator.ValidationRule lambdaFactory$() {
        return instance;
    }
}
