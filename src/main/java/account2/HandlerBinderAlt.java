/*
 * Static setter that writes a TrackerDispatcher straight into a
 * VerificationRequiredDialogFragment's tracker field, for dependency injection.
 */
package account2;

import app.tracking2.TrackerDispatcher;

public abstract class HandlerBinderAlt {

    public static void setHandler(VerificationRequiredDialogFragment instance, TrackerDispatcher handler) {
        instance.tracker = handler;
    }

}
