/*
 * A dialog button listener that keeps only a DiscountFormActions. Each press sends it, the dialog
 * and the button index to the static DiscountFormActions.onClick.
 */
package com.raldevio.android.modules.search;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.DiscountFormActions;

public final class DiscountFormDialogFragment$$Lambda$2 implements DialogInterface.OnClickListener {

    private final DiscountFormActions arg$1;

    private DiscountFormDialogFragment$$Lambda$2(DiscountFormActions discountFormActions) {
        this.arg$1 = discountFormActions;
    }

    private static DialogInterface.OnClickListener get$Lambda(DiscountFormActions discountFormActions) {
        return new DiscountFormDialogFragment$$Lambda$2(discountFormActions);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // No field is involved, so this listener behaves the same whichever button it is attached
        // to. Only i changes between presses.
        DiscountFormActions.onClick(this.arg$1, dialogInterface, i);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(DiscountFormActions discountFormActions) {
        return new DiscountFormDialogFragment$$Lambda$2(discountFormActions);
    }
}
