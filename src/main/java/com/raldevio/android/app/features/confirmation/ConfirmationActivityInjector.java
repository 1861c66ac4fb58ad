/*
 * Contract for filling in a ConfirmationActivity's dependencies in a single call.
 */
package com.raldevio.android.app.features.confirmation;

public interface ConfirmationActivityInjector {
    void inject(ConfirmationActivity activity);
}
