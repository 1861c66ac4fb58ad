/*
 * Untyped two-argument function producing one Object from two inputs.
 */
package app.functional;

public interface PairFunction {
  Object apply(Object first, Object second);
}
