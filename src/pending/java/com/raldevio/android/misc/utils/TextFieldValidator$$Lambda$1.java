/*
 * Focus-change listener that stores a FieldValidator and, on each focus change, forwards that
 * validator, the view and the focus flag to the static FieldValidator.onFocusChanged.
 */
package com.raldevio.android.misc.utils;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.FieldValidator;

public final class TextFieldValidator$$Lambda$1 implements View.OnFocusChangeListener {
    private final FieldValidator arg$1;

    private TextFieldValidator$$Lambda$1(FieldValidator fieldValidator) {
        this.arg$1 = fieldValidator;
    }

    private static View.OnFocusChangeListener get$Lambda(FieldValidator fieldValidator) {
        return new TextFieldValidator$$Lambda$1(fieldValidator);
    }

    /**
     * Creates a separate listener for each validator passed in.
     */
    public static View.OnFocusChangeListener lambdaFactory$(FieldValidator fieldValidator) {
        return new TextFieldValidator$$Lambda$1(fieldValidator);
    }

    @Override
    @LambdaForm$Hidden
    public void onFocusChange(View view, boolean z) {
        // The boolean is the new focus state supplied by the view and is passed along unchanged.
        FieldValidator.onFocusChanged(this.arg$1, view, z);
    }
}
