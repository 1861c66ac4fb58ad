/*
 * Links a FieldValidator.ValidityListener to a BBButton. Each time form validity changes,
 * CardEditActions.updateSubmitButton receives the captured button and the new flag.
 */
package com.raldevio.android.modules.checkout.payment;

import com.raldevio.android.misc.views.BBButton;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;
import unnamed.FieldValidator;

public final class CardEditFragment$$Lambda$15 implements FieldValidator.ValidityListener {
    /**
     * The only captured value; no CardEditActions object is held here.
     */
    private final BBButton arg$1;

    private CardEditFragment$$Lambda$15(BBButton bBButton) {
        this.arg$1 = bBButton;
    }

    @Override
    @LambdaForm$Hidden
    public void onFormValidityChanged(boolean z) {
        // z is passed straight through, so the button's state follows whatever validity the
        // FieldValidator reports.
        CardEditActions.updateSubmitButton(this.arg$1, z);
    }

    private static FieldValidator.ValidityListener get$Lambda(BBButton bBButton) {
        return new CardEditFragment$$Lambda$15(bBButton);
    }

    public static FieldValidator.ValidityListener lambdaFactory$(BBButton bBButton) {
        return new CardEditFragment$$Lambda$15(bBButton);
    }
}
