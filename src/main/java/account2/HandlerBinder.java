/*
 * Static setter that writes a TrackerDispatcher straight into an AuthenticationStartFragment's
 * tracker field.
 */
package account2;

import app.tracking2.TrackerDispatcher;

public abstract class HandlerBinder {

    public static void setHandler(AuthenticationStartFragment instance, TrackerDispatcher handler) {
        instance.tracker = handler;
    }

}
