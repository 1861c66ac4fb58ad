/*
 * Wraps CardEditActions.isCvvInvalid as a ValidationRule bound to a CardEditActions object
 * captured at creation.
 */
package com.raldevio.android.modules.checkout.payment;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;
import unnamed.FieldValidator;

public final class CardEditFragment$$Lambda$7 implements FieldValidator.ValidationRule {
    /**
     * Because this rule holds a reference, lambdaFactory$ builds a new instance per call instead
     * of sharing one.
     */
    private final CardEditActions arg$1;

    private CardEditFragment$$Lambda$7(CardEditActions cardEditActions) {
        this.arg$1 = cardEditActions;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Passes the captured object first, then the field text cast to String; a non-String input
        // throws ClassCastException.
        return CardEditActions.isCvvInvalid(this.arg$1, (String) obj);
    }

    private static FieldValidator.ValidationRule get$Lambda(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$7(cardEditActions);
    }

    public static FieldValidator.ValidationRule lambdaFactory$(CardEditActions cardEditActions) {
        return new CardEditFragment$$Lambda$7(cardEditActions);
    }
}
