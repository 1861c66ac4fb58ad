/*
 * Argument-less source handing back one untyped Object per call.
 */
package app.functional;

public interface ValueSupplier {
  Object get();
}
