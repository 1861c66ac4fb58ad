/*
 * A Trackable event that carries one boolean flag and compares by value: two events are equal
 * exactly when their flags match, and the hash comes from that flag alone.
 */
package app.analytics.events;

import app.tracking2.Trackable;

public final class ClickEmailToggle implements Trackable {
    private final boolean emailToggle;

    public ClickEmailToggle(boolean emailToggle) {
        this.emailToggle = emailToggle;
    }

    public final boolean isEmailToggle() {
        return this.emailToggle;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClickEmailToggle)) {
            return false;
        }
        ClickEmailToggle clickEmailToggle = (ClickEmailToggle) other;
        // The instanceof check above means this cast cannot fail. Only the flag decides equality.
        if (this.emailToggle != clickEmailToggle.emailToggle) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so equal events always hash
        // alike.
        return Boolean.hashCode(this.emailToggle);
    }

    public String toString() {
        return "ClickEmailToggle(emailToggle=" + this.emailToggle + ")";
    }
}
