package app.flow.backpressure;

/**
 * Behavior when a buffer is full.
 */
public enum OverflowPolicy {
    /**
     * Only the constant names are shown here; any code that picks between them lives elsewhere.
     */
    DROP_OLDEST,
    IGNORE_NEWEST
}
