/*
 * Dialog click listener tied to one CurrencySelectionDialog and its CurrencyAdapter: each click is
 * passed to CurrencySelectionDialog.onCurrencyClicked with both captured objects, the dialog
 * interface and the index the platform reports.
 */
package com.raldevio.android.modules.common;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.common.CurrencySelectionDialog;

public final class CurrencySelectionDialog$$Lambda$1 implements DialogInterface.OnClickListener {
    private final CurrencySelectionDialog arg$1;
    /**
     * Adapter captured with the dialog and passed as the second argument on every click.
     */
    private final CurrencySelectionDialog.CurrencyAdapter arg$2;

    private CurrencySelectionDialog$$Lambda$1(CurrencySelectionDialog currencySelectionDialog, CurrencySelectionDialog.CurrencyAdapter currencyAdapter) {
        this.arg$1 = currencySelectionDialog;
        this.arg$2 = currencyAdapter;
    }

    private static DialogInterface.OnClickListener get$Lambda(CurrencySelectionDialog currencySelectionDialog, CurrencySelectionDialog.CurrencyAdapter currencyAdapter) {
        return new CurrencySelectionDialog$$Lambda$1(currencySelectionDialog, currencyAdapter);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(CurrencySelectionDialog currencySelectionDialog, CurrencySelectionDialog.CurrencyAdapter currencyAdapter) {
        return new CurrencySelectionDialog$$Lambda$1(currencySelectionDialog, currencyAdapter);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        CurrencySelectionDialog.onCurrencyClicked(this.arg$1, this.arg$2, dialogInterface, i);
    }
}
