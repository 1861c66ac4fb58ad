/*
 * Comparator over CurrencyModel.Currency values that delegates each comparison to
 * CurrencySelectionDialog.CurrencyAdapter.compareCurrencies, passing the adapter captured at
 * creation as the first argument.
 */
package com.raldevio.android.modules.common;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Comparator;

import unnamed.CurrencyModel;
import com.raldevio.android.modules.common.CurrencySelectionDialog;

public final class CurrencySelectionDialog$CurrencyAdapter$$Lambda$1 implements Comparator {
    private final CurrencySelectionDialog.CurrencyAdapter arg$1;

    private CurrencySelectionDialog$CurrencyAdapter$$Lambda$1(CurrencySelectionDialog.CurrencyAdapter currencyAdapter) {
        this.arg$1 = currencyAdapter;
    }

    private static Comparator get$Lambda(CurrencySelectionDialog.CurrencyAdapter currencyAdapter) {
        return new CurrencySelectionDialog$CurrencyAdapter$$Lambda$1(currencyAdapter);
    }

    public static Comparator lambdaFactory$(CurrencySelectionDialog.CurrencyAdapter currencyAdapter) {
        return new CurrencySelectionDialog$CurrencyAdapter$$Lambda$1(currencyAdapter);
    }

    @Override
    @LambdaForm$Hidden
    public int compare(Object obj, Object obj2) {
        return CurrencySelectionDialog.CurrencyAdapter.compareCurrencies(this.arg$1, (CurrencyModel.Currency) obj, (CurrencyModel.Currency) obj2);
    }
}
