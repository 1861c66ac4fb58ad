/*
 * A shared validation rule with no state that reports a field value as empty when
 * TextUtils.isEmpty says so.
 */
package com.raldevio.android.modules.common;

import android.text.TextUtils;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.FieldValidator;

public final class PersonEditFragment$$Lambda$2 implements FieldValidator.ValidationRule {

    private static final PersonEditFragment$$Lambda$2 instance = new PersonEditFragment$$Lambda$2();

    private PersonEditFragment$$Lambda$2() {
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Both null and the zero-length string give true; a value of any type other than String
        // throws ClassCastException.
        return Boolean.valueOf(TextUtils.isEmpty((String) obj));
    }

    public static FieldValidator.ValidationRule lambdaFactory$() {
        return instance;
    }
}
