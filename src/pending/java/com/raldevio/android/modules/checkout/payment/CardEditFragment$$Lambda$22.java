/*
 * Forwards a click in the region picker dialog to CardEditActions.onRegionSelected. The
 * CardEditActions object, the TextInputLayout and the RegionsDefinition are captured at creation,
 * and the dialog and the clicked index are added on each call. lambdaFactory$ builds a new
 * listener per call.
 */
package com.raldevio.android.modules.checkout.payment;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;

import com.raldevio.android.misc.utils.geodata.CountryDefinition;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.CardEditActions;

public final class CardEditFragment$$Lambda$22 implements DialogInterface.OnClickListener {
    private final CardEditActions arg$1;
    /**
     * Captured before the RegionsDefinition. This is the reverse of the order used in
     * CardEditFragment$$Lambda$18 and $$Lambda$19, so keep that in mind when changing the
     * constructor or factory arguments.
     */
    private final TextInputLayout arg$2;
    private final CountryDefinition.RegionsDefinition arg$3;

    private CardEditFragment$$Lambda$22(CardEditActions cardEditActions, TextInputLayout textInputLayout, CountryDefinition.RegionsDefinition regionsDefinition) {
        this.arg$1 = cardEditActions;
        this.arg$2 = textInputLayout;
        this.arg$3 = regionsDefinition;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the clicked entry's position, passed unchecked. Reading it against the captured
        // RegionsDefinition is up to onRegionSelected.
        CardEditActions.onRegionSelected(this.arg$1, this.arg$2, this.arg$3, dialogInterface, i);
    }

    private static DialogInterface.OnClickListener get$Lambda(CardEditActions cardEditActions, TextInputLayout textInputLayout, CountryDefinition.RegionsDefinition regionsDefinition) {
        return new CardEditFragment$$Lambda$22(cardEditActions, textInputLayout, regionsDefinition);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(CardEditActions cardEditActions, TextInputLayout textInputLayout, CountryDefinition.RegionsDefinition regionsDefinition) {
        return new CardEditFragment$$Lambda$22(cardEditActions, textInputLayout, regionsDefinition);
    }
}
