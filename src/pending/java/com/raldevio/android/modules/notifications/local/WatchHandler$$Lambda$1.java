/*
 * Wraps a blocking watch send as a Callable. The context, path and byte payload captured at
 * creation are passed to WatchHandler.sendBlocking when call runs, on whichever thread invokes it.
 */
package com.raldevio.android.modules.notifications.local;

import android.content.Context;

import java.util.concurrent.Callable;

import com.raldevio.android.modules.notifications.local.WatchHandler;

public final class WatchHandler$$Lambda$1 implements Callable {
    private final Context arg$1;
    private final String arg$2;
    private final byte[] arg$3;

    private WatchHandler$$Lambda$1(final Context arg$1, final String arg$2, final byte[] arg$3) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
        this.arg$3 = arg$3;
    }

    private static Callable get$Lambda(final Context arg$1, final String arg$2, final byte[] arg$3) {
        return new WatchHandler$$Lambda$1(arg$1, arg$2, arg$3);
    }

    public static Callable lambdaFactory$(final Context arg$1, final String arg$2, final byte[] arg$3) {
        return new WatchHandler$$Lambda$1(arg$1, arg$2, arg$3);
    }

    @Override
    public Object call() {
        // The byte array is held by reference, so changing it before call runs changes what gets
        // sent.
        return WatchHandler.sendBlocking(this.arg$1, this.arg$2, this.arg$3);
    }
}
