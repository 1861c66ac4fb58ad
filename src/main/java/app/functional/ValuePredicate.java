package app.functional;

/**
 * Untyped test over a single value.
 */
public interface ValuePredicate {
  boolean test(Object value);
}
