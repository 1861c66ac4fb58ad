/*
 * Supplies a ValidationRule that reports a blank field.
 */
package com.raldevio.android.modules.checkout.payment;

import android.text.TextUtils;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.FieldValidator;

public final class CardEditFragment$$Lambda$2 implements FieldValidator.ValidationRule {
    /**
     * Has no fields, so lambdaFactory$ always returns this same object.
     */
    private static final CardEditFragment$$Lambda$2 instance = new CardEditFragment$$Lambda$2();

    private CardEditFragment$$Lambda$2() {
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // True for null and "", false for any text of length 1 or more, including whitespace only;
        // a non-String input throws ClassCastException.
        return Boolean.valueOf(TextUtils.isEmpty((String) obj));
    }

    public static FieldValidator.ValidationRule lambdaFactory$() {
        return instance;
    }
}
