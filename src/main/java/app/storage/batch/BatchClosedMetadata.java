/*
 * Immutable record of a closed batch: its last-used time in milliseconds, a forced flag and an
 * event count, with equality and hashing over all three.
 */
package app.storage.batch;

public final class BatchClosedMetadata {
    private final long eventsCount;
    private final boolean forcedNew;
    private final long lastUsedTimeMs;

    /**
     * Arguments run last-used time, forced flag, event count; the first and last are both long, so
     * swapping them still compiles.
     */
    public BatchClosedMetadata(long lastUsedTimeMs, boolean forcedNew, long eventsCount) {
        this.lastUsedTimeMs = lastUsedTimeMs;
        this.forcedNew = forcedNew;
        this.eventsCount = eventsCount;
    }

    public final long getEventsCount() {
        return this.eventsCount;
    }

    public final boolean getForcedNew() {
        return this.forcedNew;
    }

    /**
     * The getter name differs from the field name; toString prints the value under the getter's
     * name.
     */
    public final long getLastTimeWasUsedInMs() {
        return this.lastUsedTimeMs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatchClosedMetadata)) {
            return false;
        }
        BatchClosedMetadata batchClosedMetadata = (BatchClosedMetadata) obj;
        return this.lastUsedTimeMs != batchClosedMetadata.lastUsedTimeMs ? false : this.forcedNew != batchClosedMetadata.forcedNew ? false : this.eventsCount == batchClosedMetadata.eventsCount;
    }

    public int hashCode() {
        return (((Long.hashCode(this.lastUsedTimeMs) * 31) + Boolean.hashCode(this.forcedNew)) * 31) + Long.hashCode(this.eventsCount);
    }

    public String toString() {
        return "BatchClosedMetadata(lastTimeWasUsedInMs=" + this.lastUsedTimeMs + ", forcedNew=" + this.forcedNew + ", eventsCount=" + this.eventsCount + ')';
    }
}
