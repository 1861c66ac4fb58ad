/*
 * A shared validation rule with no state that reports a field as empty whenever TextUtils.isEmpty
 * returns true for its value.
 */
package com.raldevio.android.modules.common;

import android.text.TextUtils;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.FieldValidator;

public final class PersonEditFragment$$Lambda$9 implements FieldValidator.ValidationRule {

    private static final PersonEditFragment$$Lambda$9 instance = new PersonEditFragment$$Lambda$9();

    private PersonEditFragment$$Lambda$9() {
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Null and the zero-length string both give true; any non-String value throws
        // ClassCastException at the cast.
        return Boolean.valueOf(TextUtils.isEmpty((String) obj));
    }

    public static FieldValidator.ValidationRule lambdaFactory$() {
        return instance;
    }
}
