/*
 * A dialog button listener that stores a DiscountFormActions and an EditText. On a button press it
 * forwards both, followed by the dialog and the button index, to the static
 * DiscountFormActions.onClick. The listener never reads the EditText itself.
 */
package com.raldevio.android.modules.search;

import android.content.DialogInterface;
import android.widget.EditText;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.DiscountFormActions;

public final class DiscountFormDialogFragment$$Lambda$1 implements DialogInterface.OnClickListener {

    private final DiscountFormActions arg$1;
    /**
     * This is the EditText object given at creation, not its text. Whatever it holds at the moment
     * of the press is what the handler can read.
     */
    private final EditText arg$2;

    private DiscountFormDialogFragment$$Lambda$1(DiscountFormActions discountFormActions, EditText editText) {
        this.arg$1 = discountFormActions;
        this.arg$2 = editText;
    }

    private static DialogInterface.OnClickListener get$Lambda(DiscountFormActions discountFormActions, EditText editText) {
        return new DiscountFormDialogFragment$$Lambda$1(discountFormActions, editText);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // This overload takes the EditText. DiscountFormDialogFragment$$Lambda$2 calls the one
        // without it.
        DiscountFormActions.onClick(this.arg$1, this.arg$2, dialogInterface, i);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(DiscountFormActions discountFormActions, EditText editText) {
        return new DiscountFormDialogFragment$$Lambda$1(discountFormActions, editText);
    }
}
