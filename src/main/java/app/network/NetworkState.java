/*
 * Immutable value holding four connection flags (connected, validated, metered and not roaming),
 * with equality, hashing and text output that each cover all four fields.
 */
package app.network;

public final class NetworkState {
    private final boolean isConnected;
    private final boolean isMetered;
    private final boolean isNotRoaming;
    private final boolean isValidated;

    /**
     * Arguments run connected, validated, metered, not roaming, which differs from the field
     * declaration order, so callers must follow this signature rather than the fields.
     */
    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    public final boolean getConnected() {
        return this.isConnected;
    }

    public final boolean getMetered() {
        return this.isMetered;
    }

    public final boolean getNotRoaming() {
        return this.isNotRoaming;
    }

    public final boolean getValidated() {
        return this.isValidated;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        if (this.isConnected != networkState.isConnected) {
            return false;
        }
        if (this.isValidated != networkState.isValidated) {
            return false;
        }
        if (this.isMetered != networkState.isMetered) {
            return false;
        }
        return this.isNotRoaming == networkState.isNotRoaming;
    }

    public int hashCode() {
        // Folds the four flags in constructor order with multiplier 31, so states that are equal
        // hash alike; Boolean.hashCode gives 1231 for true and 1237 for false.
        return (((((Boolean.hashCode(this.isConnected) * 31) + Boolean.hashCode(this.isValidated)) * 31) + Boolean.hashCode(this.isMetered)) * 31) + Boolean.hashCode(this.isNotRoaming);
    }

    /**
     * Prints each flag under its isX field name, not under the getter name.
     */
    public String toString() {
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ')';
    }
}
