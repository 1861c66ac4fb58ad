/*
 * Stateless Func1 that maps a Ticket to the title from getTicketTitle, which is the passenger
 * name. openTicket uses it to label the chooser items.
 */
package com.raldevio.android.modules.mytickets.details;

import com.raldevio.android.core.napi.model.purchase.Ticket;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class MyTicketDetailsDeparturePresenter$$Lambda$2 implements Func1 {
	private static final MyTicketDetailsDeparturePresenter$$Lambda$2 instance = new MyTicketDetailsDeparturePresenter$$Lambda$2();

	private MyTicketDetailsDeparturePresenter$$Lambda$2() {
	}

	/**
	 * Always returns the one shared instance, because the function captures no state.
	 */
	public static Func1 lambdaFactory$() {
		return instance;
	}

	@Override // rx.functions.Func1
	@LambdaForm$Hidden
	public Object call(Object obj) {
		return MyTicketDetailsDeparturePresenter.getTicketTitle((Ticket) obj);
	}
}
