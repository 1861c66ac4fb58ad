/*
 * Click listener that binds a DeparturesDetailsInfoItem, a Context and an XDeparture. On each
 * click it passes all three, plus the clicked view, to the static
 * DeparturesDetailsInfoItem.onViewTicketsClicked.
 */
package com.raldevio.android.modules.common.items;

import android.content.Context;
import android.view.View;

import com.raldevio.android.core.napi.model.xdeparture.XDeparture;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.common.items.DeparturesDetailsInfoItem;

public final class DeparturesDetailsInfoItem$$Lambda$1 implements View.OnClickListener {
	private final DeparturesDetailsInfoItem arg$1;
	/**
	 * The context stays reachable for as long as this listener is referenced.
	 */
	private final Context arg$2;
	private final XDeparture arg$3;

	private DeparturesDetailsInfoItem$$Lambda$1(DeparturesDetailsInfoItem departuresDetailsInfoItem, Context context, XDeparture xDeparture) {
		this.arg$1 = departuresDetailsInfoItem;
		this.arg$2 = context;
		this.arg$3 = xDeparture;
	}

	@Override // android.view.View.OnClickListener
	@LambdaForm$Hidden
	public void onClick(View view) {
		DeparturesDetailsInfoItem.onViewTicketsClicked(this.arg$1, this.arg$2, this.arg$3, view);
	}

	private static View.OnClickListener get$Lambda(DeparturesDetailsInfoItem departuresDetailsInfoItem, Context context, XDeparture xDeparture) {
		return new DeparturesDetailsInfoItem$$Lambda$1(departuresDetailsInfoItem, context, xDeparture);
	}

	/**
	 * Creates a new listener on each call. The departure captured here is the one passed on later,
	 * even if the item is afterwards shown for another departure without a new listener.
	 */
	public static View.OnClickListener lambdaFactory$(DeparturesDetailsInfoItem departuresDetailsInfoItem, Context context, XDeparture xDeparture) {
		return new DeparturesDetailsInfoItem$$Lambda$1(departuresDetailsInfoItem, context, xDeparture);
	}
}
