/*
 * RxJava Action1 that casts each emitted value to Boolean and hands it, with the captured
 * CardListFragment, to the static CardListFragment.onLoadingChanged.
 */
package com.raldevio.android.modules.creditcard;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

import com.raldevio.android.modules.creditcard.CardListFragment;

public final class CardListFragment$$Lambda$3 implements Action1 {
	private final CardListFragment arg$1;

	private CardListFragment$$Lambda$3(CardListFragment cardListFragment) {
		this.arg$1 = cardListFragment;
	}

	@Override // rx.functions.Action1
	@LambdaForm$Hidden
	public void call(Object obj) {
		// A null value passes the cast unchanged. Any value that is not a Boolean throws
		// ClassCastException before onLoadingChanged is reached.
		CardListFragment.onLoadingChanged(this.arg$1, (Boolean) obj);
	}

	private static Action1 get$Lambda(CardListFragment cardListFragment) {
		return new CardListFragment$$Lambda$3(cardListFragment);
	}

	public static Action1 lambdaFactory$(CardListFragment cardListFragment) {
		return new CardListFragment$$Lambda$3(cardListFragment);
	}
}
