/*
 * Field-less Trackable event; the private constructor leaves instance as its only object.
 */
package app.analytics.events;

import app.tracking2.Trackable;

public final class OnboardingEventA implements Trackable {
    public static final OnboardingEventA instance = new OnboardingEventA();

    private OnboardingEventA() {
    }
}
