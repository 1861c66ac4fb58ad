/*
 * Packages an activity and a time value so that LocationHelper.getLocation runs with them only
 * when call() is invoked.
 */
package com.raldevio.android.core.location;

import android.app.Activity;

import java.util.concurrent.Callable;

import unnamed.LocationHelper;

public final class LocationCallable implements Callable {

    private final Activity activity;
    private final long time;

    private LocationCallable(final Activity activity, final long time) {
        this.activity = activity;
        this.time = time;
    }

    /**
     * The constructor is private, so this factory is the only way to create an instance, and it
     * returns a raw Callable.
     */
    public static Callable newInstance(final Activity activity, final long time) {
        return new LocationCallable(activity, time);
    }

    @Override
    public Object call() {
        return LocationHelper.getLocation(activity, time);
    }
}
