/*
 * Contract for filling in a DeeplinkDriverActivity's dependencies in one call.
 */
package com.raldevio.android.app.features.deeplink;

public interface DeeplinkDriverActivityInjector {
    void inject(DeeplinkDriverActivity activity);
}
