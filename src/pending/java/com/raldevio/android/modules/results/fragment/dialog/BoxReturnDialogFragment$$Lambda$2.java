/*
 * A click listener that holds the same pair as BoxReturnDialogFragment$$Lambda$1, a
 * BoxReturnActions and an EditTextFocusHandler. It differs only in that each click goes to the
 * static BoxReturnActions.onSecondaryClick. Each factory call creates a new, separate instance.
 */
package com.raldevio.android.modules.results.fragment.dialog;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.BoxReturnActions;
import unnamed.EditTextFocusHandler;

public final class BoxReturnDialogFragment$$Lambda$2 implements View.OnClickListener {

    private final BoxReturnActions arg$1;
    private final EditTextFocusHandler arg$2;

    private BoxReturnDialogFragment$$Lambda$2(BoxReturnActions boxReturnActions, EditTextFocusHandler editTextFocusHandler) {
        this.arg$1 = boxReturnActions;
        this.arg$2 = editTextFocusHandler;
    }

    private static View.OnClickListener get$Lambda(BoxReturnActions boxReturnActions, EditTextFocusHandler editTextFocusHandler) {
        return new BoxReturnDialogFragment$$Lambda$2(boxReturnActions, editTextFocusHandler);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Passes the stored pair followed by the clicked view. Attaching this listener instead of
        // BoxReturnDialogFragment$$Lambda$1 sends the click to onSecondaryClick rather than
        // onClick.
        BoxReturnActions.onSecondaryClick(this.arg$1, this.arg$2, view);
    }

    public static View.OnClickListener lambdaFactory$(BoxReturnActions boxReturnActions, EditTextFocusHandler editTextFocusHandler) {
        return new BoxReturnDialogFragment$$Lambda$2(boxReturnActions, editTextFocusHandler);
    }
}
