/*
 * Field-less Trackable event; the private constructor leaves instance as its only object.
 */
package app.analytics.events;

import app.tracking2.Trackable;

public final class OnboardingEventFour implements Trackable {
    public static final OnboardingEventFour instance = new OnboardingEventFour();

    private OnboardingEventFour() {
    }
}
