/*
 * Exposes CardEditActions.isExpiryDateInPast as a FieldValidator.ValidationRule that takes the
 * field text as a plain Object.
 */
package com.raldevio.android.modules.checkout.payment;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;
import unnamed.FieldValidator;

public final class CardEditFragment$$Lambda$10 implements FieldValidator.ValidationRule {
    /**
     * Holds no state, so lambdaFactory$ returns this one shared instance every time.
     */
    private static final CardEditFragment$$Lambda$10 instance = new CardEditFragment$$Lambda$10();

    private CardEditFragment$$Lambda$10() {
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A non-String argument fails with ClassCastException before the check runs.
        return CardEditActions.isExpiryDateInPast((String) obj);
    }

    public static FieldValidator.ValidationRule lambdaFactory$() {
        return instance;
    }
}
