/*
 * Turns a swipe-to-refresh gesture into a call on a captured HelpFragment. The factory stores the
 * fragment, and each onRefresh hands it to the static HelpFragment.onRefresh.
 */
package com.raldevio.android.modules.mytickets.list;

import android.support.v4.widget.SwipeRefreshLayout;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.HelpFragment;

public final class MyTicketsListFragment$$Lambda$1 implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set once in the constructor and final, so every refresh from this listener goes to the same
     * fragment instance.
     */
    private final HelpFragment arg$1;

    private MyTicketsListFragment$$Lambda$1(HelpFragment helpFragment) {
        this.arg$1 = helpFragment;
    }

    private static SwipeRefreshLayout.OnRefreshListener get$Lambda(HelpFragment helpFragment) {
        return new MyTicketsListFragment$$Lambda$1(helpFragment);
    }

    /**
     * Builds a new listener on each call, so two calls give two distinct listeners bound to the
     * given fragment.
     */
    public static SwipeRefreshLayout.OnRefreshListener lambdaFactory$(HelpFragment helpFragment) {
        return new MyTicketsListFragment$$Lambda$1(helpFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onRefresh() {
        HelpFragment.onRefresh(this.arg$1);
    }
}
