/*
 * Editor action listener that forwards the text view, the action id and the key event to the
 * static HelpFormFragment.onEditorActionDone, together with the bound fragment.
 */
package com.raldevio.android.modules.support;

import android.view.KeyEvent;
import android.widget.TextView;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.support.HelpFormFragment;

public final class HelpFormFragment$$Lambda$2 implements TextView.OnEditorActionListener {
    private final HelpFormFragment arg$1;

    private HelpFormFragment$$Lambda$2(HelpFormFragment helpFormFragment) {
        this.arg$1 = helpFormFragment;
    }

    private static TextView.OnEditorActionListener get$Lambda(HelpFormFragment helpFormFragment) {
        return new HelpFormFragment$$Lambda$2(helpFormFragment);
    }

    public static TextView.OnEditorActionListener lambdaFactory$(HelpFormFragment helpFormFragment) {
        return new HelpFormFragment$$Lambda$2(helpFormFragment);
    }

    @Override
    @LambdaForm$Hidden
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return HelpFormFragment.onEditorActionDone(this.arg$1, textView, i, keyEvent);
    }
}
