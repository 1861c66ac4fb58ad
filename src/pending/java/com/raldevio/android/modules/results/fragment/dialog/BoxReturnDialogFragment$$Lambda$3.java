/*
 * A click listener that stores only an EditTextFocusHandler. Each click hands that handler and the
 * clicked view to the two-argument static BoxReturnActions.onClick, so no BoxReturnActions
 * instance is involved.
 */
package com.raldevio.android.modules.results.fragment.dialog;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.BoxReturnActions;
import unnamed.EditTextFocusHandler;

public final class BoxReturnDialogFragment$$Lambda$3 implements View.OnClickListener {

    private final EditTextFocusHandler arg$1;

    private BoxReturnDialogFragment$$Lambda$3(EditTextFocusHandler editTextFocusHandler) {
        this.arg$1 = editTextFocusHandler;
    }

    private static View.OnClickListener get$Lambda(EditTextFocusHandler editTextFocusHandler) {
        return new BoxReturnDialogFragment$$Lambda$3(editTextFocusHandler);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // With just a handler and a view, Java overload resolution picks the two-parameter onClick
        // here, not the three-parameter one used by BoxReturnDialogFragment$$Lambda$1.
        BoxReturnActions.onClick(this.arg$1, view);
    }

    public static View.OnClickListener lambdaFactory$(EditTextFocusHandler editTextFocusHandler) {
        return new BoxReturnDialogFragment$$Lambda$3(editTextFocusHandler);
    }
}
