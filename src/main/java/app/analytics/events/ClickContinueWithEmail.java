/*
 * A single shared Trackable event with no data. Because equals accepts any object of this class,
 * every instance compares equal. hashCode returns a fixed constant to match.
 */
package app.analytics.events;

import app.tracking2.Trackable;

public final class ClickContinueWithEmail implements Trackable {
    public static final ClickContinueWithEmail instance = new ClickContinueWithEmail();

    private ClickContinueWithEmail() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClickContinueWithEmail)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1365629376;
    }

    public String toString() {
        return "ClickContinueWithEmail";
    }
}
