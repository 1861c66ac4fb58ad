package app.dimension;

/**
 * Utility functions for [Dimension] values.
 */
public abstract class DimensionUtils {
    /**
     * Validates a pixel dimension, requiring a positive value.
     */
    public static final int requirePositive(int px) {
        // Returns px unchanged, or throws IllegalArgumentException for zero or a negative value.
        return Dimension.Pixels.requirePositive(px);
    }
}
