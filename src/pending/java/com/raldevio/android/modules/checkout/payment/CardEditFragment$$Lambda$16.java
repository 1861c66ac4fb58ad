/*
 * Acts as an RxJava Action1 that passes each emitted list to CardEditActions.onCountriesLoaded.
 * Three values are fixed when the action is built: a CardEditActions object, a TextView and a
 * Bundle. lambdaFactory$ creates a fresh action per call.
 */
package com.raldevio.android.modules.checkout.payment;

import android.os.Bundle;
import android.widget.TextView;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Action1;

import unnamed.CardEditActions;

public final class CardEditFragment$$Lambda$16 implements Action1 {
    private final CardEditActions arg$1;
    private final TextView arg$2;
    /**
     * Kept by reference, so if the same Bundle object changes before an emission arrives, the
     * handler sees those changes.
     */
    private final Bundle arg$3;

    private CardEditFragment$$Lambda$16(CardEditActions cardEditActions, TextView textView, Bundle bundle) {
        this.arg$1 = cardEditActions;
        this.arg$2 = textView;
        this.arg$3 = bundle;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The captured fields go first in field order, then the item cast to a raw List; an item
        // of any other type throws ClassCastException.
        CardEditActions.onCountriesLoaded(this.arg$1, this.arg$2, this.arg$3, (List) obj);
    }

    private static Action1 get$Lambda(CardEditActions cardEditActions, TextView textView, Bundle bundle) {
        return new CardEditFragment$$Lambda$16(cardEditActions, textView, bundle);
    }

    public static Action1 lambdaFactory$(CardEditActions cardEditActions, TextView textView, Bundle bundle) {
        return new CardEditFragment$$Lambda$16(cardEditActions, textView, bundle);
    }
}
