/*
 * Field-less Trackable event; the private constructor leaves instance as its only object.
 */
package app.analytics.events;

import app.tracking2.Trackable;

public final class OnboardingEventU implements Trackable {
    public static final OnboardingEventU instance = new OnboardingEventU();

    private OnboardingEventU() {
    }
}
