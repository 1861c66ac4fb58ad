/*
 * Untyped two-argument test returning true or false for a pair.
 */
package app.functional;

public interface PairPredicate {
  boolean test(Object first, Object second);
}
