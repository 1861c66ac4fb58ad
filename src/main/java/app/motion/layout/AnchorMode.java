/*
 * Two anchor modes, NONE and BOUNDS, with no other data.
 */
package app.motion.layout;

public enum AnchorMode {
    NONE,
    BOUNDS
}
