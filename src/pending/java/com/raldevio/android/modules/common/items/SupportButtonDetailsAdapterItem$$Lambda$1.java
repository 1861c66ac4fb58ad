/*
 * Click listener that holds one SupportButtonDetailsAdapterItem and forwards every click, with the
 * clicked view, to the static SupportButtonDetailsAdapterItem.onSupportClicked.
 */
package com.raldevio.android.modules.common.items;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.common.items.SupportButtonDetailsAdapterItem;

public final class SupportButtonDetailsAdapterItem$$Lambda$1 implements View.OnClickListener {
	private final SupportButtonDetailsAdapterItem arg$1;

	private SupportButtonDetailsAdapterItem$$Lambda$1(SupportButtonDetailsAdapterItem supportButtonDetailsAdapterItem) {
		this.arg$1 = supportButtonDetailsAdapterItem;
	}

	@Override // android.view.View.OnClickListener
	@LambdaForm$Hidden
	public void onClick(View view) {
		SupportButtonDetailsAdapterItem.onSupportClicked(this.arg$1, view);
	}

	private static View.OnClickListener get$Lambda(SupportButtonDetailsAdapterItem supportButtonDetailsAdapterItem) {
		return new SupportButtonDetailsAdapterItem$$Lambda$1(supportButtonDetailsAdapterItem);
	}

	/**
	 * Creates a new listener on each call, bound to the given item, which is not checked for null.
	 */
	public static View.OnClickListener lambdaFactory$(SupportButtonDetailsAdapterItem supportButtonDetailsAdapterItem) {
		return new SupportButtonDetailsAdapterItem$$Lambda$1(supportButtonDetailsAdapterItem);
	}
}
