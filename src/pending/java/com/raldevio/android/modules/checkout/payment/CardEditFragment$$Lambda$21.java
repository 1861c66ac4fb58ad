/*
 * Wraps CardEditActions.isPostalCodeInvalid as a ValidationRule bound to a
 * CurrencyModel.CardValidator captured at creation.
 */
package com.raldevio.android.modules.checkout.payment;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;
import unnamed.CurrencyModel;
import unnamed.FieldValidator;

public final class CardEditFragment$$Lambda$21 implements FieldValidator.ValidationRule {
    /**
     * Because this rule keeps state, lambdaFactory$ builds a new instance per call instead of
     * sharing one.
     */
    private final CurrencyModel.CardValidator arg$1;

    private CardEditFragment$$Lambda$21(CurrencyModel.CardValidator cardValidator) {
        this.arg$1 = cardValidator;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The validator goes first, then the field text cast to String; the Object the target
        // returns is passed back as the rule's result.
        return CardEditActions.isPostalCodeInvalid(this.arg$1, (String) obj);
    }

    private static FieldValidator.ValidationRule get$Lambda(CurrencyModel.CardValidator cardValidator) {
        return new CardEditFragment$$Lambda$21(cardValidator);
    }

    public static FieldValidator.ValidationRule lambdaFactory$(CurrencyModel.CardValidator cardValidator) {
        return new CardEditFragment$$Lambda$21(cardValidator);
    }
}
