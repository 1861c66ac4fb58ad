/*
 * Field-less Trackable event; the private constructor leaves instance as its only object.
 */
package app.analytics.events;

import app.tracking2.Trackable;

public final class OnboardingEventX implements Trackable {
    public static final OnboardingEventX instance = new OnboardingEventX();

    private OnboardingEventX() {
    }
}
