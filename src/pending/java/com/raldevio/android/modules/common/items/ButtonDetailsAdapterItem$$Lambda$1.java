/*
 * Click listener that captures a ButtonDetailsAdapterItem and its ButtonDetailsListener, and
 * forwards each click with the clicked view to the static
 * ButtonDetailsAdapterItem.onButtonClicked. Both values are stored once at construction and never
 * change, so clicks keep going to the listener that was passed when this object was built.
 */
package com.raldevio.android.modules.common.items;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.common.items.ButtonDetailsAdapterItem;

public final class ButtonDetailsAdapterItem$$Lambda$1 implements View.OnClickListener {
	private final ButtonDetailsAdapterItem arg$1;
	private final ButtonDetailsAdapterItem.ButtonDetailsListener arg$2;

	private ButtonDetailsAdapterItem$$Lambda$1(ButtonDetailsAdapterItem buttonDetailsAdapterItem, ButtonDetailsAdapterItem.ButtonDetailsListener buttonDetailsListener) {
		this.arg$1 = buttonDetailsAdapterItem;
		this.arg$2 = buttonDetailsListener;
	}

	@Override // android.view.View.OnClickListener
	@LambdaForm$Hidden
	public void onClick(View view) {
		ButtonDetailsAdapterItem.onButtonClicked(this.arg$1, this.arg$2, view);
	}

	private static View.OnClickListener get$Lambda(ButtonDetailsAdapterItem buttonDetailsAdapterItem, ButtonDetailsAdapterItem.ButtonDetailsListener buttonDetailsListener) {
		return new ButtonDetailsAdapterItem$$Lambda$1(buttonDetailsAdapterItem, buttonDetailsListener);
	}

	/**
	 * Builds a fresh listener on each call and checks neither argument, so a null listener is
	 * passed unchanged to onButtonClicked.
	 */
	public static View.OnClickListener lambdaFactory$(ButtonDetailsAdapterItem buttonDetailsAdapterItem, ButtonDetailsAdapterItem.ButtonDetailsListener buttonDetailsListener) {
		return new ButtonDetailsAdapterItem$$Lambda$1(buttonDetailsAdapterItem, buttonDetailsListener);
	}
}
