package app.functions;

/**
 * Untyped single-argument mapping; callers must cast the result.
 */
public interface Mapper {
  Object map(Object input);
}
