/*
 * Dialog click listener that binds a presenter and a Context. When a list item is tapped, it
 * forwards the context, the dialog and the tapped index to the presenter's onTicketChosen, which
 * opens that ticket's PDF.
 */
package com.raldevio.android.modules.mytickets.details;

import android.content.Context;
import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class MyTicketDetailsDeparturePresenter$$Lambda$3 implements DialogInterface.OnClickListener {
	private final MyTicketDetailsDeparturePresenter arg$1;
	private final Context arg$2;

	private MyTicketDetailsDeparturePresenter$$Lambda$3(MyTicketDetailsDeparturePresenter presenter, Context context) {
		this.arg$1 = presenter;
		this.arg$2 = context;
	}

	private static DialogInterface.OnClickListener get$Lambda(MyTicketDetailsDeparturePresenter presenter, Context context) {
		return new MyTicketDetailsDeparturePresenter$$Lambda$3(presenter, context);
	}

	/**
	 * Creates a new listener on each call. openTicket builds one per dialog, bound to itself and
	 * to the context it was given.
	 */
	public static DialogInterface.OnClickListener lambdaFactory$(MyTicketDetailsDeparturePresenter presenter, Context context) {
		return new MyTicketDetailsDeparturePresenter$$Lambda$3(presenter, context);
	}

	@Override // android.content.DialogInterface.OnClickListener
	@LambdaForm$Hidden
	public void onClick(DialogInterface dialogInterface, int i) {
		// The index i is the tapped position. It lines up with the presenter's tickets because
		// openTicket builds the item array from that list in the same order.
		this.arg$1.onTicketChosen(this.arg$2, dialogInterface, i);
	}
}
