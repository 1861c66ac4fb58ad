/*
 * Handles focus changes on a region input by calling CardEditActions.onRegionFieldFocusChange with
 * three values captured at creation: a CardEditActions object, the RegionsDefinition to offer, and
 * the TextInputLayout that wraps the field. The focused view and its new focus state are added on
 * each call. lambdaFactory$ builds a new listener per call.
 */
package com.raldevio.android.modules.checkout.payment;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.raldevio.android.misc.utils.geodata.CountryDefinition;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;

public final class CardEditFragment$$Lambda$18 implements View.OnFocusChangeListener {
    private final CardEditActions arg$1;
    /**
     * The region data bound to this one field, fixed for the listener's lifetime.
     */
    private final CountryDefinition.RegionsDefinition arg$2;
    /**
     * The layout wrapping the region field, passed so the handler can act on it rather than on the
     * bare view.
     */
    private final TextInputLayout arg$3;

    private CardEditFragment$$Lambda$18(CardEditActions cardEditActions, CountryDefinition.RegionsDefinition regionsDefinition, TextInputLayout textInputLayout) {
        this.arg$1 = cardEditActions;
        this.arg$2 = regionsDefinition;
        this.arg$3 = textInputLayout;
    }

    @Override
    @LambdaForm$Hidden
    public void onFocusChange(View view, boolean z) {
        // z is true when the view gains focus and false when it loses it; both cases reach the
        // handler.
        CardEditActions.onRegionFieldFocusChange(this.arg$1, this.arg$2, this.arg$3, view, z);
    }

    private static View.OnFocusChangeListener get$Lambda(CardEditActions cardEditActions, CountryDefinition.RegionsDefinition regionsDefinition, TextInputLayout textInputLayout) {
        return new CardEditFragment$$Lambda$18(cardEditActions, regionsDefinition, textInputLayout);
    }

    public static View.OnFocusChangeListener lambdaFactory$(CardEditActions cardEditActions, CountryDefinition.RegionsDefinition regionsDefinition, TextInputLayout textInputLayout) {
        return new CardEditFragment$$Lambda$18(cardEditActions, regionsDefinition, textInputLayout);
    }
}
