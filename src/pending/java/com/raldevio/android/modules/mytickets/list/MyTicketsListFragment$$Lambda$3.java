/*
 * Turns a view click into a call to HelpFragment.onSupportClick. The listener passes both the
 * fragment captured by the factory and the view that was clicked.
 */
package com.raldevio.android.modules.mytickets.list;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.HelpFragment;

public final class MyTicketsListFragment$$Lambda$3 implements View.OnClickListener {
    /**
     * Final and set only by the constructor, so a listener stays bound to one fragment.
     */
    private final HelpFragment arg$1;

    private MyTicketsListFragment$$Lambda$3(HelpFragment helpFragment) {
        this.arg$1 = helpFragment;
    }

    private static View.OnClickListener get$Lambda(HelpFragment helpFragment) {
        return new MyTicketsListFragment$$Lambda$3(helpFragment);
    }

    /**
     * Builds a new listener on each call; this is the only public way to make one.
     */
    public static View.OnClickListener lambdaFactory$(HelpFragment helpFragment) {
        return new MyTicketsListFragment$$Lambda$3(helpFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        HelpFragment.onSupportClick(this.arg$1, view);
    }
}
