/*
 * A dialog button listener that stores a NoRouteDialogActions and two City values. When a dialog
 * button is pressed, it passes them, along with the dialog and the button index Android supplies,
 * to the static NoRouteDialogActions.onClick. The private constructor leaves the static factories
 * as the way to create one.
 */
package com.raldevio.android.modules.results.fragment.dialog;

import android.content.DialogInterface;

import com.raldevio.android.core.napi.model.xdeparture.City;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.NoRouteDialogActions;

public final class NoRouteDialogFragment$$Lambda$1 implements DialogInterface.OnClickListener {

    private final NoRouteDialogActions arg$1;
    private final City arg$2;
    /**
     * arg$2 and arg$3 keep the order of the two City arguments given at creation.
     */
    private final City arg$3;

    private NoRouteDialogFragment$$Lambda$1(NoRouteDialogActions noRouteDialogActions, City city, City city2) {
        this.arg$1 = noRouteDialogActions;
        this.arg$2 = city;
        this.arg$3 = city2;
    }

    private static DialogInterface.OnClickListener get$Lambda(NoRouteDialogActions noRouteDialogActions, City city, City city2) {
        return new NoRouteDialogFragment$$Lambda$1(noRouteDialogActions, city, city2);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // The int i is the value DialogInterface.OnClickListener receives, which is the button
        // constant or item position. It is passed on without checking.
        NoRouteDialogActions.onClick(this.arg$1, this.arg$2, this.arg$3, dialogInterface, i);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(NoRouteDialogActions noRouteDialogActions, City city, City city2) {
        return new NoRouteDialogFragment$$Lambda$1(noRouteDialogActions, city, city2);
    }
}
