/*
 * Forwards focus changes to EditTextDialogHandler.handleFocusChange along with the
 * EditTextFocusHandler it was built with; lambdaFactory$ and get$Lambda each build a new listener
 * on every call.
 */
package com.raldevio.android.core.fragment;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.EditTextDialogHandler;
import unnamed.EditTextFocusHandler;

public final class EditTextDialogFragment$$Lambda$4 implements View.OnFocusChangeListener {
    /**
     * Captured at construction and passed first on every focus change.
     */
    private final EditTextFocusHandler arg$1;

    private EditTextDialogFragment$$Lambda$4(EditTextFocusHandler editTextFocusHandler) {
        this.arg$1 = editTextFocusHandler;
    }

    private static View.OnFocusChangeListener get$Lambda(EditTextFocusHandler editTextFocusHandler) {
        return new EditTextDialogFragment$$Lambda$4(editTextFocusHandler);
    }

    public static View.OnFocusChangeListener lambdaFactory$(EditTextFocusHandler editTextFocusHandler) {
        return new EditTextDialogFragment$$Lambda$4(editTextFocusHandler);
    }

    @Override
    @LambdaForm$Hidden
    public void onFocusChange(View view, boolean z) {
        // z is true when the view has just gained focus and false when it lost it.
        EditTextDialogHandler.handleFocusChange(this.arg$1, view, z);
    }
}
