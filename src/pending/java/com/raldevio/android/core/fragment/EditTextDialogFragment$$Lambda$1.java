/*
 * Forwards editor actions from a TextView to EditTextDialogHandler.handleEditorAction along with
 * the handler it was built with; lambdaFactory$ and get$Lambda each build a new listener on every
 * call.
 */
package com.raldevio.android.core.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.EditTextDialogHandler;

public final class EditTextDialogFragment$$Lambda$1 implements TextView.OnEditorActionListener {
    /**
     * Captured at construction and passed first on every action.
     */
    private final EditTextDialogHandler arg$1;

    private EditTextDialogFragment$$Lambda$1(EditTextDialogHandler editTextDialogHandler) {
        this.arg$1 = editTextDialogHandler;
    }

    private static TextView.OnEditorActionListener get$Lambda(EditTextDialogHandler editTextDialogHandler) {
        return new EditTextDialogFragment$$Lambda$1(editTextDialogHandler);
    }

    public static TextView.OnEditorActionListener lambdaFactory$(EditTextDialogHandler editTextDialogHandler) {
        return new EditTextDialogFragment$$Lambda$1(editTextDialogHandler);
    }

    @Override
    @LambdaForm$Hidden
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The handler's boolean is returned as is; true tells the TextView the action was
        // consumed.
        return EditTextDialogHandler.handleEditorAction(this.arg$1, textView, i, keyEvent);
    }
}
