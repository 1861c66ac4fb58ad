/*
 * Builds dialog click listeners bound to one fragment and one card action, and routes each click
 * with the dialog and clicked index into the fragment's static handler.
 */
package com.raldevio.android.modules.creditcard;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.creditcard.CardListFragment;
import unnamed.CreditCardDialogAction;

/**
 * Dialog click listener that passes the captured card action and the chosen index to the fragment.
 */
public final class CardListFragment$$Lambda$2 implements DialogInterface.OnClickListener {
	private final CardListFragment arg$1;
	/**
	 * Fixed at creation, so a dialog offering a different action needs its own listener.
	 */
	private final CreditCardDialogAction arg$2;

	private CardListFragment$$Lambda$2(CardListFragment cardListFragment, CreditCardDialogAction creditCardDialogAction) {
		this.arg$1 = cardListFragment;
		this.arg$2 = creditCardDialogAction;
	}

	@Override // android.content.DialogInterface.OnClickListener
	@LambdaForm$Hidden
	public void onClick(DialogInterface dialogInterface, int i) {
		// The index goes through unchecked; this class does no range or sign check, so button
		// constants and item positions both reach the handler.
		CardListFragment.onCardActionSelected(this.arg$1, this.arg$2, dialogInterface, i);
	}

	private static DialogInterface.OnClickListener get$Lambda(CardListFragment cardListFragment, CreditCardDialogAction creditCardDialogAction) {
		return new CardListFragment$$Lambda$2(cardListFragment, creditCardDialogAction);
	}

	/**
	 * Each call makes a new instance; get$Lambda does the same.
	 */
	public static DialogInterface.OnClickListener lambdaFactory$(CardListFragment cardListFragment, CreditCardDialogAction creditCardDialogAction) {
		return new CardListFragment$$Lambda$2(cardListFragment, creditCardDialogAction);
	}
}
