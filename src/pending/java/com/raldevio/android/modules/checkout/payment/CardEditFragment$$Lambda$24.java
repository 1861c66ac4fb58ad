/*
 * Acts as an RxJava Action1 that hands each emitted String to CardEditActions.onCardTokenized. It
 * also passes three values captured when it was built: a CardEditActions object, the SpreedlyCard
 * in question and a View. lambdaFactory$ creates one action per call.
 */
package com.raldevio.android.modules.checkout.payment;

import android.view.View;

import com.raldevio.android.core.spreedly.model.SpreedlyCard;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

import unnamed.CardEditActions;

public final class CardEditFragment$$Lambda$24 implements Action1 {
    private final CardEditActions arg$1;
    /**
     * The card object as it was when the action was built; a later card needs a new action.
     */
    private final SpreedlyCard arg$2;
    /**
     * Passed as the handler's third argument.
     */
    private final View arg$3;

    private CardEditFragment$$Lambda$24(CardEditActions cardEditActions, SpreedlyCard spreedlyCard, View view) {
        this.arg$1 = cardEditActions;
        this.arg$2 = spreedlyCard;
        this.arg$3 = view;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The emitted item is cast to String; any other type throws ClassCastException before the
        // handler runs.
        CardEditActions.onCardTokenized(this.arg$1, this.arg$2, this.arg$3, (String) obj);
    }

    private static Action1 get$Lambda(CardEditActions cardEditActions, SpreedlyCard spreedlyCard, View view) {
        return new CardEditFragment$$Lambda$24(cardEditActions, spreedlyCard, view);
    }

    public static Action1 lambdaFactory$(CardEditActions cardEditActions, SpreedlyCard spreedlyCard, View view) {
        return new CardEditFragment$$Lambda$24(cardEditActions, spreedlyCard, view);
    }
}
