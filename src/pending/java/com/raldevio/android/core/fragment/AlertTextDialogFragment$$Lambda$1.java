/*
 * Forwards dialog button clicks to AlertDialogConfig.handleClick along with the AlertDialogConfig
 * it was built with; lambdaFactory$ and get$Lambda each build a new listener around the given
 * config on every call.
 */
package com.raldevio.android.core.fragment;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.AlertDialogConfig;

public final class AlertTextDialogFragment$$Lambda$1 implements DialogInterface.OnClickListener {
    /**
     * Captured at construction and passed as the first argument on every click.
     */
    private final AlertDialogConfig arg$1;

    private AlertTextDialogFragment$$Lambda$1(AlertDialogConfig alertDialogConfig) {
        this.arg$1 = alertDialogConfig;
    }

    private static DialogInterface.OnClickListener get$Lambda(AlertDialogConfig alertDialogConfig) {
        return new AlertTextDialogFragment$$Lambda$1(alertDialogConfig);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(AlertDialogConfig alertDialogConfig) {
        return new AlertTextDialogFragment$$Lambda$1(alertDialogConfig);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the clicked button index pass through unchanged.
        AlertDialogConfig.handleClick(this.arg$1, dialogInterface, i);
    }
}
