/*
 * A single shared Trackable event with no data. equals treats every instance of the class as
 * equal, so hashCode can return one fixed constant.
 */
package app.analytics.events;

import app.tracking2.Trackable;

public final class ClickCtaOnboarding implements Trackable {
    public static final ClickCtaOnboarding instance = new ClickCtaOnboarding();

    private ClickCtaOnboarding() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClickCtaOnboarding)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 1818095996;
    }

    public String toString() {
        return "ClickCtaOnboarding";
    }
}
