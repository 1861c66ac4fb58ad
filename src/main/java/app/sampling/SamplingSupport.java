/*
 * Abstract holder with no members; it declares nothing to call.
 */
package app.sampling;

public abstract class SamplingSupport {
}
