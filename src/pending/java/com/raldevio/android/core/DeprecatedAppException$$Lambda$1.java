/*
 * Click listener that captures a DeprecatedAppClickHandler and a Context when it is created. On
 * each click it passes both, together with the clicked view, to
 * DeprecatedAppClickHandler.handleClick.
 */
package com.raldevio.android.core;

import android.content.Context;
import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.DeprecatedAppClickHandler;

public final class DeprecatedAppException$$Lambda$1 implements View.OnClickListener {
    private final DeprecatedAppClickHandler handler;
    private final Context context;

    private DeprecatedAppException$$Lambda$1(DeprecatedAppClickHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    private static View.OnClickListener get$Lambda(DeprecatedAppClickHandler handler, Context context) {
        return new DeprecatedAppException$$Lambda$1(handler, context);
    }

    /**
     * Public factory that returns a new listener on every call. The private get$Lambda builds the
     * same kind of object.
     */
    public static View.OnClickListener lambdaFactory$(DeprecatedAppClickHandler handler, Context context) {
        return new DeprecatedAppException$$Lambda$1(handler, context);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        DeprecatedAppClickHandler.handleClick(this.handler, this.context, view);
    }
}
