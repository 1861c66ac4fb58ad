/*
 * Stateless function that maps a Ticket to its reference. loadArguments uses it with Actions.map
 * to build the presenter's list of ticket identifiers.
 */
package com.raldevio.android.modules.mytickets.details;

import com.raldevio.android.core.napi.model.purchase.Ticket;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Actions;

final class MyTicketDetailsDeparturePresenter$$Lambda$1 implements Actions.ArgFunction {
	/**
	 * Created once, when the class loads. It captures nothing, so the factory returns this same
	 * object every time.
	 */
	private static final MyTicketDetailsDeparturePresenter$$Lambda$1 instance = new MyTicketDetailsDeparturePresenter$$Lambda$1();

	private MyTicketDetailsDeparturePresenter$$Lambda$1() {
	}

	public static Actions.ArgFunction lambdaFactory$() {
		return instance;
	}

	@Override
	@LambdaForm$Hidden
	public Object call(Object obj) {
		return ((Ticket) obj).getReference();
	}
}
