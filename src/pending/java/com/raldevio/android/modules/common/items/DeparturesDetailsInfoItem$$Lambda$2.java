/*
 * Click listener that binds a DeparturesDetailsInfoItem, a Context and an XDeparture. On each
 * click it passes all three, plus the clicked view, to the static
 * DeparturesDetailsInfoItem.onViewDetailsClicked.
 */
package com.raldevio.android.modules.common.items;

import android.content.Context;
import android.view.View;

import com.raldevio.android.core.napi.model.xdeparture.XDeparture;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.common.items.DeparturesDetailsInfoItem;

public final class DeparturesDetailsInfoItem$$Lambda$2 implements View.OnClickListener {
	private final DeparturesDetailsInfoItem arg$1;
	private final Context arg$2;
	private final XDeparture arg$3;

	private DeparturesDetailsInfoItem$$Lambda$2(DeparturesDetailsInfoItem departuresDetailsInfoItem, Context context, XDeparture xDeparture) {
		this.arg$1 = departuresDetailsInfoItem;
		this.arg$2 = context;
		this.arg$3 = xDeparture;
	}

	@Override // android.view.View.OnClickListener
	@LambdaForm$Hidden
	public void onClick(View view) {
		// Captures the same values as DeparturesDetailsInfoItem$$Lambda$1 and differs only in the
		// target method, so swapping the two factories would swap the actions the two buttons
		// trigger.
		DeparturesDetailsInfoItem.onViewDetailsClicked(this.arg$1, this.arg$2, this.arg$3, view);
	}

	private static View.OnClickListener get$Lambda(DeparturesDetailsInfoItem departuresDetailsInfoItem, Context context, XDeparture xDeparture) {
		return new DeparturesDetailsInfoItem$$Lambda$2(departuresDetailsInfoItem, context, xDeparture);
	}

	/**
	 * Returns a new listener on each call; the context and departure are fixed at this point.
	 */
	public static View.OnClickListener lambdaFactory$(DeparturesDetailsInfoItem departuresDetailsInfoItem, Context context, XDeparture xDeparture) {
		return new DeparturesDetailsInfoItem$$Lambda$2(departuresDetailsInfoItem, context, xDeparture);
	}
}
