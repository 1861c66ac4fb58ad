/*
 * Supplies a ValidationRule that reports whether the text it gets is blank.
 */
package com.raldevio.android.modules.checkout.payment;

import android.text.TextUtils;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.FieldValidator;

public final class CardEditFragment$$Lambda$11 implements FieldValidator.ValidationRule {
    /**
     * Stateless, so every lambdaFactory$ call hands back this same instance.
     */
    private static final CardEditFragment$$Lambda$11 instance = new CardEditFragment$$Lambda$11();

    private CardEditFragment$$Lambda$11() {
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // TextUtils.isEmpty gives true for null or "" but false for " ", since one space has
        // length 1; the result is boxed to fit call's Object return.
        return Boolean.valueOf(TextUtils.isEmpty((String) obj));
    }

    public static FieldValidator.ValidationRule lambdaFactory$() {
        return instance;
    }
}
