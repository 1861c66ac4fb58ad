/*
 * A click listener that pairs a BoxReturnActions with an EditTextFocusHandler. On each click it
 * forwards both, plus the clicked view, to the static BoxReturnActions.onClick. It takes the same
 * inputs as BoxReturnDialogFragment$$Lambda$2 but calls onClick instead of onSecondaryClick.
 */
package com.raldevio.android.modules.results.fragment.dialog;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.BoxReturnActions;
import unnamed.EditTextFocusHandler;

public final class BoxReturnDialogFragment$$Lambda$1 implements View.OnClickListener {

    private final BoxReturnActions arg$1;
    /**
     * This is set once in the constructor and never reassigned, so every click reaches the same
     * focus handler.
     */
    private final EditTextFocusHandler arg$2;

    private BoxReturnDialogFragment$$Lambda$1(BoxReturnActions boxReturnActions, EditTextFocusHandler editTextFocusHandler) {
        this.arg$1 = boxReturnActions;
        this.arg$2 = editTextFocusHandler;
    }

    private static View.OnClickListener get$Lambda(BoxReturnActions boxReturnActions, EditTextFocusHandler editTextFocusHandler) {
        return new BoxReturnDialogFragment$$Lambda$1(boxReturnActions, editTextFocusHandler);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The three-argument onClick overload is chosen here. BoxReturnDialogFragment$$Lambda$3
        // calls a two-argument overload that has no BoxReturnActions.
        BoxReturnActions.onClick(this.arg$1, this.arg$2, view);
    }

    public static View.OnClickListener lambdaFactory$(BoxReturnActions boxReturnActions, EditTextFocusHandler editTextFocusHandler) {
        return new BoxReturnDialogFragment$$Lambda$1(boxReturnActions, editTextFocusHandler);
    }
}
