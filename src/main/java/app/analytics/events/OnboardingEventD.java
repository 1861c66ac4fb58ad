/*
 * Field-less Trackable event; the private constructor leaves instance as its only object.
 */
package app.analytics.events;

import app.tracking2.Trackable;

public final class OnboardingEventD implements Trackable {
    public static final OnboardingEventD instance = new OnboardingEventD();

    private OnboardingEventD() {
    }
}
