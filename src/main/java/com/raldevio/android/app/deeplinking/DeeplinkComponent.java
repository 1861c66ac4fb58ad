/*
 * Component contract that fills a DeeplinkDispatcherActivity's injected dependencies.
 */
package com.raldevio.android.app.deeplinking;

public interface DeeplinkComponent {
    void inject(DeeplinkDispatcherActivity deeplinkDispatcherActivity);
}
