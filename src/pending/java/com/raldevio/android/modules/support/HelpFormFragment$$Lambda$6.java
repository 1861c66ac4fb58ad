/*
 * Dialog click listener that passes a captured TextView and String array, along with the dialog
 * and the clicked index, to the static HelpFormFragment.onSubjectSelected. Unlike the other
 * listeners here, it captures no fragment.
 */
package com.raldevio.android.modules.support;

import android.content.DialogInterface;
import android.widget.TextView;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.support.HelpFormFragment;

public final class HelpFormFragment$$Lambda$6 implements DialogInterface.OnClickListener {
    private final TextView arg$1;
    /**
     * The array reference is stored as given, so any later change to that array is seen when the
     * click arrives.
     */
    private final String[] arg$2;

    private HelpFormFragment$$Lambda$6(TextView textView, String[] strArr) {
        this.arg$1 = textView;
        this.arg$2 = strArr;
    }

    private static DialogInterface.OnClickListener get$Lambda(TextView textView, String[] strArr) {
        return new HelpFormFragment$$Lambda$6(textView, strArr);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(TextView textView, String[] strArr) {
        return new HelpFormFragment$$Lambda$6(textView, strArr);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        HelpFormFragment.onSubjectSelected(this.arg$1, this.arg$2, dialogInterface, i);
    }
}
