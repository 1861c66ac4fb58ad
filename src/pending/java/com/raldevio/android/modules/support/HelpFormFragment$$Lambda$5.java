/*
 * Action1 that hands each emitted Throwable to the static HelpFormFragment.onSendError, together
 * with the fragment bound by lambdaFactory$, so the error is handled by that fragment instance.
 */
package com.raldevio.android.modules.support;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

import com.raldevio.android.modules.support.HelpFormFragment;

public final class HelpFormFragment$$Lambda$5 implements Action1 {
    private final HelpFormFragment arg$1;

    private HelpFormFragment$$Lambda$5(HelpFormFragment helpFormFragment) {
        this.arg$1 = helpFormFragment;
    }

    private static Action1 get$Lambda(HelpFormFragment helpFormFragment) {
        return new HelpFormFragment$$Lambda$5(helpFormFragment);
    }

    public static Action1 lambdaFactory$(HelpFormFragment helpFormFragment) {
        return new HelpFormFragment$$Lambda$5(helpFormFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        HelpFormFragment.onSendError(this.arg$1, (Throwable) obj);
    }
}
