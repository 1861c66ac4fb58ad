/*
 * Exposes CardEditActions.isExpiryFormatInvalid as a ValidationRule that takes the field text as a
 * plain Object.
 */
package com.raldevio.android.modules.checkout.payment;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;
import unnamed.FieldValidator;

public final class CardEditFragment$$Lambda$9 implements FieldValidator.ValidationRule {
    /**
     * Stateless, so lambdaFactory$ returns this one shared instance.
     */
    private static final CardEditFragment$$Lambda$9 instance = new CardEditFragment$$Lambda$9();

    private CardEditFragment$$Lambda$9() {
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The cast to String throws ClassCastException for any other type; the target's result is
        // returned as is.
        return CardEditActions.isExpiryFormatInvalid((String) obj);
    }

    public static FieldValidator.ValidationRule lambdaFactory$() {
        return instance;
    }
}
