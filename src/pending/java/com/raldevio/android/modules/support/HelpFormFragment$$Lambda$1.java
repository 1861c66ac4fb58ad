/*
 * View click listener that routes a click to the static HelpFormFragment.onSubmitClicked, handing
 * over the fragment captured in lambdaFactory$ and the view that was clicked.
 */
package com.raldevio.android.modules.support;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.support.HelpFormFragment;

public final class HelpFormFragment$$Lambda$1 implements View.OnClickListener {
    private final HelpFormFragment arg$1;

    private HelpFormFragment$$Lambda$1(HelpFormFragment helpFormFragment) {
        this.arg$1 = helpFormFragment;
    }

    private static View.OnClickListener get$Lambda(HelpFormFragment helpFormFragment) {
        return new HelpFormFragment$$Lambda$1(helpFormFragment);
    }

    /**
     * Creates a new listener on each call, and a view holding the listener also keeps a reference
     * to the fragment.
     */
    public static View.OnClickListener lambdaFactory$(HelpFormFragment helpFormFragment) {
        return new HelpFormFragment$$Lambda$1(helpFormFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        HelpFormFragment.onSubmitClicked(this.arg$1, view);
    }
}
