package app.functional;

/**
 * Untyped single-argument function; callers must cast the result.
 */
public interface Transformer {
  Object apply(Object value);
}
