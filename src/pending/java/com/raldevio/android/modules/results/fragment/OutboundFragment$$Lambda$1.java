/*
 * A click listener that keeps a Snackbar together with an OutboundActions and two City values.
 * When the view is clicked, it passes all four, followed by the view, to the static
 * OutboundActions.onClick. The values are fixed when the listener is built through either static
 * factory.
 */
package com.raldevio.android.modules.results.fragment;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.raldevio.android.core.napi.model.xdeparture.City;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.OutboundActions;

public final class OutboundFragment$$Lambda$1 implements View.OnClickListener {

    private final OutboundActions arg$1;
    /**
     * This holds the Snackbar instance itself, so the handler receives that same object. The
     * Snackbar stays reachable for as long as this listener is referenced.
     */
    private final Snackbar arg$2;
    private final City arg$3;
    private final City arg$4;

    private OutboundFragment$$Lambda$1(OutboundActions outboundActions, Snackbar snackbar, City city, City city2) {
        this.arg$1 = outboundActions;
        this.arg$2 = snackbar;
        this.arg$3 = city;
        this.arg$4 = city2;
    }

    private static View.OnClickListener get$Lambda(OutboundActions outboundActions, Snackbar snackbar, City city, City city2) {
        return new OutboundFragment$$Lambda$1(outboundActions, snackbar, city, city2);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The two City values are passed in the order they were given at creation.
        OutboundActions.onClick(this.arg$1, this.arg$2, this.arg$3, this.arg$4, view);
    }

    public static View.OnClickListener lambdaFactory$(OutboundActions outboundActions, Snackbar snackbar, City city, City city2) {
        return new OutboundFragment$$Lambda$1(outboundActions, snackbar, city, city2);
    }
}
