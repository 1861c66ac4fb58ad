/*
 * Exposes CardEditActions.isCardholderNameInvalid as a ValidationRule over the field text.
 */
package com.raldevio.android.modules.checkout.payment;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;
import unnamed.FieldValidator;

public final class CardEditFragment$$Lambda$5 implements FieldValidator.ValidationRule {
    /**
     * Has no fields, so every lambdaFactory$ call returns this shared object.
     */
    private static final CardEditFragment$$Lambda$5 instance = new CardEditFragment$$Lambda$5();

    private CardEditFragment$$Lambda$5() {
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The input must be a String or the cast throws ClassCastException; the target's result is
        // returned unchanged.
        return CardEditActions.isCardholderNameInvalid((String) obj);
    }

    public static FieldValidator.ValidationRule lambdaFactory$() {
        return instance;
    }
}
