/*
 * Subclass that adds no startup work of its own, with a configure method that ignores its
 * FlavorComponent.
 */
package com.raldevio.android;

import unnamed.FlavorComponent;

public class FlavorApplication extends BuildTypeApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    void configure(final FlavorComponent flavorComponent) {
    }
}
