/*
 * Exposes CardEditActions.isCardNumberInvalid as a ValidationRule that takes the field text as a
 * plain Object.
 */
package com.raldevio.android.modules.checkout.payment;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;
import unnamed.FieldValidator;

public final class CardEditFragment$$Lambda$3 implements FieldValidator.ValidationRule {
    /**
     * Stateless, so lambdaFactory$ returns this single shared instance.
     */
    private static final CardEditFragment$$Lambda$3 instance = new CardEditFragment$$Lambda$3();

    private CardEditFragment$$Lambda$3() {
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A non-String argument throws ClassCastException here; the target's result is returned as
        // is.
        return CardEditActions.isCardNumberInvalid((String) obj);
    }

    public static FieldValidator.ValidationRule lambdaFactory$() {
        return instance;
    }
}
