/*
 * Serves as the completion action for the presenter's full-ticket fetch. When it runs, it calls
 * clearTicketsObservable on the captured presenter, so that a later refresh is allowed again.
 */
package com.raldevio.android.modules.mytickets.list;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class MyTicketsListPresenter$$Lambda$1 implements Action0 {
    private final MyTicketsListPresenter arg$1;

    private MyTicketsListPresenter$$Lambda$1(MyTicketsListPresenter presenter) {
        arg$1 = presenter;
    }

    private static Action0 get$Lambda(MyTicketsListPresenter presenter) {
        return new MyTicketsListPresenter$$Lambda$1(presenter);
    }

    public static Action0 lambdaFactory$(MyTicketsListPresenter presenter) {
        return new MyTicketsListPresenter$$Lambda$1(presenter);
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        // Runs through the presenter's doOnCompleted, before the fetch's own subscriber sees
        // onCompleted.
        arg$1.clearTicketsObservable();
    }
}
