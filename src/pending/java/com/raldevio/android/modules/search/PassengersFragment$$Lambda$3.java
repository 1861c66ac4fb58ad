/*
 * An RxJava Action0 that holds a PassengersActions. Each time call is invoked, it runs the static
 * PassengersActions.run with that stored object.
 */
package com.raldevio.android.modules.search;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

import unnamed.PassengersActions;

public final class PassengersFragment$$Lambda$3 implements Action0 {

    private final PassengersActions arg$1;

    private PassengersFragment$$Lambda$3(PassengersActions passengersActions) {
        this.arg$1 = passengersActions;
    }

    private static Action0 get$Lambda(PassengersActions passengersActions) {
        return new PassengersFragment$$Lambda$3(passengersActions);
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        // Action0.call takes no arguments, so arg$1 is the only input the handler gets.
        PassengersActions.run(this.arg$1);
    }

    public static Action0 lambdaFactory$(PassengersActions passengersActions) {
        return new PassengersFragment$$Lambda$3(passengersActions);
    }
}
