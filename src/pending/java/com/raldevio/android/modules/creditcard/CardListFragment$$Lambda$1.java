/*
 * RxJava Action1 that casts each emitted value to ArrayList and passes it, with the captured
 * CardListFragment, to the static CardListFragment.onCardsLoaded.
 */
package com.raldevio.android.modules.creditcard;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.ArrayList;

import rx.functions.Action1;

import com.raldevio.android.modules.creditcard.CardListFragment;

public final class CardListFragment$$Lambda$1 implements Action1 {
	private final CardListFragment arg$1;

	private CardListFragment$$Lambda$1(CardListFragment cardListFragment) {
		this.arg$1 = cardListFragment;
	}

	@Override // rx.functions.Action1
	@LambdaForm$Hidden
	public void call(Object obj) {
		// Only the outer type is checked: an ArrayList of any element type passes. A value that is
		// not an ArrayList throws ClassCastException here, before onCardsLoaded runs.
		CardListFragment.onCardsLoaded(this.arg$1, (ArrayList) obj);
	}

	private static Action1 get$Lambda(CardListFragment cardListFragment) {
		return new CardListFragment$$Lambda$1(cardListFragment);
	}

	public static Action1 lambdaFactory$(CardListFragment cardListFragment) {
		return new CardListFragment$$Lambda$1(cardListFragment);
	}
}
