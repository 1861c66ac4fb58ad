/*
 * Dialog click listener that captures only a Context. When clicked, it calls openPdfViewerStore to
 * send the user to a store listing for a PDF viewer.
 */
package com.raldevio.android.modules.mytickets.details;

import android.content.Context;
import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class MyTicketDetailsDeparturePresenter$$Lambda$4 implements DialogInterface.OnClickListener {
	private final Context arg$1;

	private MyTicketDetailsDeparturePresenter$$Lambda$4(Context context) {
		this.arg$1 = context;
	}

	private static DialogInterface.OnClickListener get$Lambda(Context context) {
		return new MyTicketDetailsDeparturePresenter$$Lambda$4(context);
	}

	/**
	 * Returns a new listener on each call. The dialog and button index are passed on, but
	 * openPdfViewerStore does not use them.
	 */
	public static DialogInterface.OnClickListener lambdaFactory$(Context context) {
		return new MyTicketDetailsDeparturePresenter$$Lambda$4(context);
	}

	@Override // android.content.DialogInterface.OnClickListener
	@LambdaForm$Hidden
	public void onClick(DialogInterface dialogInterface, int i) {
		MyTicketDetailsDeparturePresenter.openPdfViewerStore(this.arg$1, dialogInterface, i);
	}
}
