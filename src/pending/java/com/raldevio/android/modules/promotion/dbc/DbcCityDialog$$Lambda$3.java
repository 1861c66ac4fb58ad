/*
 * Sends list item taps to DbcCityDialog.onCityItemClick, putting the captured dialog and
 * EditTextFocusHandler ahead of the standard AdapterView arguments, so that a tapped entry reaches
 * the dialog's static handler.
 */
package com.raldevio.android.modules.promotion.dbc;

import android.view.View;
import android.widget.AdapterView;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.promotion.dbc.DbcCityDialog;
import unnamed.EditTextFocusHandler;

public final class DbcCityDialog$$Lambda$3 implements AdapterView.OnItemClickListener {
    private final DbcCityDialog arg$1;
    private final EditTextFocusHandler arg$2;

    private DbcCityDialog$$Lambda$3(DbcCityDialog dbcCityDialog, EditTextFocusHandler editTextFocusHandler) {
        this.arg$1 = dbcCityDialog;
        this.arg$2 = editTextFocusHandler;
    }

    private static AdapterView.OnItemClickListener get$Lambda(DbcCityDialog dbcCityDialog, EditTextFocusHandler editTextFocusHandler) {
        return new DbcCityDialog$$Lambda$3(dbcCityDialog, editTextFocusHandler);
    }

    /**
     * Creates a new listener on each call, binding the two references that every later item click
     * on that list will reuse.
     */
    public static AdapterView.OnItemClickListener lambdaFactory$(DbcCityDialog dbcCityDialog, EditTextFocusHandler editTextFocusHandler) {
        return new DbcCityDialog$$Lambda$3(dbcCityDialog, editTextFocusHandler);
    }

    @Override
    @LambdaForm$Hidden
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Position i and row id j are passed through unchanged, with no bounds check here.
        DbcCityDialog.onCityItemClick(this.arg$1, this.arg$2, adapterView, view, i, j);
    }
}
