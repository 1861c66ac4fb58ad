/*
 * Serves as the error action for the presenter's full-ticket fetch. It casts the received value to
 * Throwable and forwards it through access$6000 to the presenter's private onLoadError.
 */
package com.raldevio.android.modules.mytickets.list;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class MyTicketsListPresenter$$Lambda$2 implements Action1 {
    private final MyTicketsListPresenter arg$1;

    private MyTicketsListPresenter$$Lambda$2(MyTicketsListPresenter presenter) {
        arg$1 = presenter;
    }

    private static Action1 get$Lambda(MyTicketsListPresenter presenter) {
        return new MyTicketsListPresenter$$Lambda$2(presenter);
    }

    public static Action1 lambdaFactory$(MyTicketsListPresenter presenter) {
        return new MyTicketsListPresenter$$Lambda$2(presenter);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object o) {
        // The cast holds because doOnError only passes Throwables; any other object would throw
        // ClassCastException here.
        MyTicketsListPresenter.access$6000(arg$1, (Throwable) o);
    }
}
