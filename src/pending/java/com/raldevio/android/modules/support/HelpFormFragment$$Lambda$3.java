/*
 * FieldValidator rule that reports whether a string value is empty, returning the result boxed as
 * a Boolean. It keeps no state, so one shared instance is used.
 */
package com.raldevio.android.modules.support;

import android.text.TextUtils;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.FieldValidator;

public final class HelpFormFragment$$Lambda$3 implements FieldValidator.ValidationRule {
    private static final HelpFormFragment$$Lambda$3 instance = new HelpFormFragment$$Lambda$3();

    private HelpFormFragment$$Lambda$3() {
    }

    public static FieldValidator.ValidationRule lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return Boolean.valueOf(TextUtils.isEmpty((String) obj));
    }
}
