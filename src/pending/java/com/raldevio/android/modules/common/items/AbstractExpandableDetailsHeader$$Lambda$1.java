/*
 * Click listener that holds one AbstractExpandableDetailsHeader and, on each click, passes that
 * header and the clicked view to the static AbstractExpandableDetailsHeader.onHeaderClicked. The
 * constructor is private, so instances come only from the two factory methods.
 */
package com.raldevio.android.modules.common.items;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.common.items.AbstractExpandableDetailsHeader;

public final class AbstractExpandableDetailsHeader$$Lambda$1 implements View.OnClickListener {
	/**
	 * The header given to the factory, fixed for the listener's life, so one listener always
	 * reports clicks for that same header.
	 */
	private final AbstractExpandableDetailsHeader arg$1;

	private AbstractExpandableDetailsHeader$$Lambda$1(AbstractExpandableDetailsHeader abstractExpandableDetailsHeader) {
		this.arg$1 = abstractExpandableDetailsHeader;
	}

	@Override // android.view.View.OnClickListener
	@LambdaForm$Hidden
	public void onClick(View view) {
		AbstractExpandableDetailsHeader.onHeaderClicked(this.arg$1, view);
	}

	private static View.OnClickListener get$Lambda(AbstractExpandableDetailsHeader abstractExpandableDetailsHeader) {
		return new AbstractExpandableDetailsHeader$$Lambda$1(abstractExpandableDetailsHeader);
	}

	/**
	 * Returns a new listener on every call, so two calls with the same header give two distinct
	 * objects.
	 */
	public static View.OnClickListener lambdaFactory$(AbstractExpandableDetailsHeader abstractExpandableDetailsHeader) {
		return new AbstractExpandableDetailsHeader$$Lambda$1(abstractExpandableDetailsHeader);
	}
}
