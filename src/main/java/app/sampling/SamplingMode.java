/*
 * Enumerates two modes, All and Sampled, with ordinals in that order.
 */
package app.sampling;

public enum SamplingMode {
    All,
    Sampled
}
