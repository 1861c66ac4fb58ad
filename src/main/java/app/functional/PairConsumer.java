/*
 * Two-argument callback over untyped Object values that returns nothing.
 */
package app.functional;

public interface PairConsumer {
  void accept(Object first, Object second);
}
