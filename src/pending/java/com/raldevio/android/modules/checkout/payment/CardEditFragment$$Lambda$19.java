/*
 * Handles clicks on a region input by calling CardEditActions.onRegionFieldClick with the
 * CardEditActions object, the RegionsDefinition and the TextInputLayout captured at creation, then
 * the clicked view. It captures the same values, in the same order, as the focus listener in
 * CardEditFragment$$Lambda$18. A region field can therefore respond to both a click and gaining
 * focus.
 */
package com.raldevio.android.modules.checkout.payment;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.raldevio.android.misc.utils.geodata.CountryDefinition;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;

public final class CardEditFragment$$Lambda$19 implements View.OnClickListener {
    private final CardEditActions arg$1;
    /**
     * Fixed per listener, so a field whose region list changes needs a new listener.
     */
    private final CountryDefinition.RegionsDefinition arg$2;
    private final TextInputLayout arg$3;

    private CardEditFragment$$Lambda$19(CardEditActions cardEditActions, CountryDefinition.RegionsDefinition regionsDefinition, TextInputLayout textInputLayout) {
        this.arg$1 = cardEditActions;
        this.arg$2 = regionsDefinition;
        this.arg$3 = textInputLayout;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Captured values go first in field order, then the clicked view.
        CardEditActions.onRegionFieldClick(this.arg$1, this.arg$2, this.arg$3, view);
    }

    private static View.OnClickListener get$Lambda(CardEditActions cardEditActions, CountryDefinition.RegionsDefinition regionsDefinition, TextInputLayout textInputLayout) {
        return new CardEditFragment$$Lambda$19(cardEditActions, regionsDefinition, textInputLayout);
    }

    public static View.OnClickListener lambdaFactory$(CardEditActions cardEditActions, CountryDefinition.RegionsDefinition regionsDefinition, TextInputLayout textInputLayout) {
        return new CardEditFragment$$Lambda$19(cardEditActions, regionsDefinition, textInputLayout);
    }
}
