/*
 * Wraps a view update in a Runnable that updateView hands to runOnUiThread. When run, it calls the
 * static selectMyTicketsTab with the captured activity, so it needs no reference to the presenter
 * itself.
 */
package com.raldevio.android.modules.mytickets.list;

import com.raldevio.android.RaldevioMainActivity;

import java.lang.invoke.LambdaForm$Hidden;

final class MyTicketsListPresenter$$Lambda$3 implements Runnable {
    private final RaldevioMainActivity arg$1;

    private MyTicketsListPresenter$$Lambda$3(RaldevioMainActivity activity) {
        arg$1 = activity;
    }

    private static Runnable get$Lambda(RaldevioMainActivity activity) {
        return new MyTicketsListPresenter$$Lambda$3(activity);
    }

    public static Runnable lambdaFactory$(RaldevioMainActivity activity) {
        return new MyTicketsListPresenter$$Lambda$3(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        // Keeps the activity captured at creation; the null check in updateView ensures it is
        // never null.
        MyTicketsListPresenter.selectMyTicketsTab(arg$1);
    }
}
