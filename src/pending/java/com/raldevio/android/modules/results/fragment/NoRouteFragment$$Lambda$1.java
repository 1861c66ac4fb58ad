/*
 * A click listener that stores a NoRouteActions, an int and two City values when it is built. Each
 * click forwards those four values, plus the clicked view, to the static NoRouteActions.onClick.
 * The private constructor leaves the static factories as the way to create one.
 */
package com.raldevio.android.modules.results.fragment;

import android.view.View;

import com.raldevio.android.core.napi.model.xdeparture.City;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.NoRouteActions;

public final class NoRouteFragment$$Lambda$1 implements View.OnClickListener {

    private final NoRouteActions arg$1;
    private final int arg$2;
    /**
     * arg$3 and arg$4 keep the order of the factory's two City parameters, so swapping the
     * arguments at creation swaps them in the forwarded call.
     */
    private final City arg$3;
    private final City arg$4;

    private NoRouteFragment$$Lambda$1(NoRouteActions noRouteActions, int i, City city, City city2) {
        this.arg$1 = noRouteActions;
        this.arg$2 = i;
        this.arg$3 = city;
        this.arg$4 = city2;
    }

    private static View.OnClickListener get$Lambda(NoRouteActions noRouteActions, int i, City city, City city2) {
        return new NoRouteFragment$$Lambda$1(noRouteActions, i, city, city2);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        NoRouteActions.onClick(this.arg$1, this.arg$2, this.arg$3, this.arg$4, view);
    }

    /**
     * Builds the same listener that get$Lambda does. Each call returns a new instance.
     */
    public static View.OnClickListener lambdaFactory$(NoRouteActions noRouteActions, int i, City city, City city2) {
        return new NoRouteFragment$$Lambda$1(noRouteActions, i, city, city2);
    }
}
