/*
 * Stateless function that maps a Ticket to a Boolean that is true when the ticket has no PDF URL.
 * hasUnavailableTicket uses it with Actions.any.
 */
package com.raldevio.android.modules.mytickets.details;

import com.raldevio.android.core.napi.model.purchase.Ticket;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Actions;

final class MyTicketDetailsDeparturePresenter$$Lambda$5 implements Actions.ArgFunction {
	private static final MyTicketDetailsDeparturePresenter$$Lambda$5 instance = new MyTicketDetailsDeparturePresenter$$Lambda$5();

	private MyTicketDetailsDeparturePresenter$$Lambda$5() {
	}

	public static Actions.ArgFunction lambdaFactory$() {
		return instance;
	}

	@Override
	@LambdaForm$Hidden
	public Object call(Object obj) {
		// Goes through access$5400 because isTicketUnavailable is private to the presenter.
		return MyTicketDetailsDeparturePresenter.access$5400((Ticket) obj);
	}
}
