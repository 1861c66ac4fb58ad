/*
 * Dialog cancel listener that captures an Activity. When the dialog is cancelled, it passes that
 * Activity and the dialog to ActivityDialogHandler.onDialogCancelled.
 */
package com.raldevio.android.core.activity;

import android.app.Activity;
import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.ActivityDialogHandler;

public final class ActivityHandler$$Lambda$1 implements DialogInterface.OnCancelListener {
	/**
	 * Captured at creation, so the listener keeps this Activity reachable for as long as the
	 * dialog holds it.
	 */
	private final Activity activity;

	private ActivityHandler$$Lambda$1(Activity activity) {
		this.activity = activity;
	}

	private static DialogInterface.OnCancelListener get$Lambda(Activity activity) {
		return new ActivityHandler$$Lambda$1(activity);
	}

	public static DialogInterface.OnCancelListener lambdaFactory$(Activity activity) {
		return new ActivityHandler$$Lambda$1(activity);
	}

	@Override
	@LambdaForm$Hidden
	public void onCancel(DialogInterface dialog) {
		ActivityDialogHandler.onDialogCancelled(this.activity, dialog);
	}
}
