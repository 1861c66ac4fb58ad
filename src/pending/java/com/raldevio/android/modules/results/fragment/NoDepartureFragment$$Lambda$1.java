/*
 * A click listener that stores a NoDepartureActions, an int and a Date when it is built. On every
 * click it passes them, with the clicked view, to the static NoDepartureActions.onClick. Because
 * the constructor is private, callers create it through the static factories.
 */
package com.raldevio.android.modules.results.fragment;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Date;

import unnamed.NoDepartureActions;

public final class NoDepartureFragment$$Lambda$1 implements View.OnClickListener {

    /**
     * All three fields are final, so every click sees the values that were passed at creation.
     */
    private final NoDepartureActions arg$1;
    private final int arg$2;
    private final Date arg$3;

    private NoDepartureFragment$$Lambda$1(NoDepartureActions noDepartureActions, int i, Date date) {
        this.arg$1 = noDepartureActions;
        this.arg$2 = i;
        this.arg$3 = date;
    }

    private static View.OnClickListener get$Lambda(NoDepartureActions noDepartureActions, int i, Date date) {
        return new NoDepartureFragment$$Lambda$1(noDepartureActions, i, date);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The stored values go in the order they were given, with the view last.
        NoDepartureActions.onClick(this.arg$1, this.arg$2, this.arg$3, view);
    }

    public static View.OnClickListener lambdaFactory$(NoDepartureActions noDepartureActions, int i, Date date) {
        return new NoDepartureFragment$$Lambda$1(noDepartureActions, i, date);
    }
}
