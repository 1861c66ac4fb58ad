/*
 * RxJava Func1 that casts each input to CreditCard and returns whatever the static
 * CardListFragment.mapCard produces for it and the captured fragment. This makes it fit for an
 * Observable.map step.
 */
package com.raldevio.android.modules.creditcard;

import com.raldevio.android.core.napi.model.CreditCard;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.modules.creditcard.CardListFragment;

public final class CardListFragment$$Lambda$4 implements Func1 {
	private final CardListFragment arg$1;

	private CardListFragment$$Lambda$4(CardListFragment cardListFragment) {
		this.arg$1 = cardListFragment;
	}

	@Override // rx.functions.Func1
	@LambdaForm$Hidden
	public Object call(Object obj) {
		// The result is returned as a plain Object, so callers rely on mapCard's return type for
		// what comes out.
		return CardListFragment.mapCard(this.arg$1, (CreditCard) obj);
	}

	private static Func1 get$Lambda(CardListFragment cardListFragment) {
		return new CardListFragment$$Lambda$4(cardListFragment);
	}

	public static Func1 lambdaFactory$(CardListFragment cardListFragment) {
		return new CardListFragment$$Lambda$4(cardListFragment);
	}
}
