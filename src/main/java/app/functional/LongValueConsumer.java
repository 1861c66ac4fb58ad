/*
 * Callback receiving one primitive long, so no boxing to Long occurs.
 */
package app.functional;

public interface LongValueConsumer {
  void accept(long value);
}
