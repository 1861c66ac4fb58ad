/*
 * A dialog click listener that forwards the dialog and its which value to
 * PersonEditFragment.onDialogItemSelected. The which value is an item position for list items, or
 * a negative button constant for dialog buttons. It also passes a TextInputLayout and a list
 * captured at creation.
 */
package com.raldevio.android.modules.common;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import com.raldevio.android.modules.common.PersonEditFragment;

public final class PersonEditFragment$$Lambda$17 implements DialogInterface.OnClickListener {

    private final TextInputLayout arg$1;
    /**
     * The list is held by reference, so the index handed to the handler refers to whatever the
     * list contains when the click arrives.
     */
    private final List arg$2;

    private PersonEditFragment$$Lambda$17(TextInputLayout textInputLayout, List list) {
        this.arg$1 = textInputLayout;
        this.arg$2 = list;
    }

    private static DialogInterface.OnClickListener get$Lambda(TextInputLayout textInputLayout, List list) {
        return new PersonEditFragment$$Lambda$17(textInputLayout, list);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // No fragment is captured, so the handler works only from the layout, the list, the dialog
        // and the index.
        PersonEditFragment.onDialogItemSelected(this.arg$1, this.arg$2, dialogInterface, i);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(TextInputLayout textInputLayout, List list) {
        return new PersonEditFragment$$Lambda$17(textInputLayout, list);
    }
}
