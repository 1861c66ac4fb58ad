/*
 * Layout listener that holds one PresenterHost and, when notified of a layout, passes that host to
 * the static PresenterHost.onLayout.
 */
package com.raldevio.android.misc.fragment;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.PresenterHost;
import unnamed.ViewHelper;

public final class AnimatedPresenterFragment$$Lambda$1 implements ViewHelper.OnLayoutListener {
    private final PresenterHost arg$1;

    private AnimatedPresenterFragment$$Lambda$1(PresenterHost presenterHost) {
        this.arg$1 = presenterHost;
    }

    private static ViewHelper.OnLayoutListener get$Lambda(PresenterHost presenterHost) {
        return new AnimatedPresenterFragment$$Lambda$1(presenterHost);
    }

    /**
     * Creates a new listener on every call, so two listeners are never the same object even for
     * the same host.
     */
    public static ViewHelper.OnLayoutListener lambdaFactory$(PresenterHost presenterHost) {
        return new AnimatedPresenterFragment$$Lambda$1(presenterHost);
    }

    @Override
    @LambdaForm$Hidden
    public void onLayout() {
        // The listener adds no logic of its own; all behaviour lives in PresenterHost.onLayout.
        PresenterHost.onLayout(this.arg$1);
    }
}
