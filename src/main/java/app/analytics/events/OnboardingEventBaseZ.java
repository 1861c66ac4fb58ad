/*
 * Empty abstract Trackable base that adds no members of its own.
 */
package app.analytics.events;

import app.tracking2.Trackable;

public abstract class OnboardingEventBaseZ implements Trackable {
}
