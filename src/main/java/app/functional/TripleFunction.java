/*
 * Untyped three-argument function returning a single Object result.
 */
package app.functional;

public interface TripleFunction {
  Object apply(Object first, Object second, Object third);
}
