/*
 * Action1 that delivers each emitted Boolean to the static HelpFormFragment.onSendingChanged. It
 * calls the handler with the fragment captured when lambdaFactory$ made this instance.
 */
package com.raldevio.android.modules.support;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

import com.raldevio.android.modules.support.HelpFormFragment;

public final class HelpFormFragment$$Lambda$4 implements Action1 {
    private final HelpFormFragment arg$1;

    private HelpFormFragment$$Lambda$4(HelpFormFragment helpFormFragment) {
        this.arg$1 = helpFormFragment;
    }

    private static Action1 get$Lambda(HelpFormFragment helpFormFragment) {
        return new HelpFormFragment$$Lambda$4(helpFormFragment);
    }

    public static Action1 lambdaFactory$(HelpFormFragment helpFormFragment) {
        return new HelpFormFragment$$Lambda$4(helpFormFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        HelpFormFragment.onSendingChanged(this.arg$1, (Boolean) obj);
    }
}
