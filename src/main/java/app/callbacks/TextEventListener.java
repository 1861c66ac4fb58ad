/*
 * Callback with three separate events, each delivering a single String.
 */
package app.callbacks;

public interface TextEventListener {
  void onThirdEvent(String text);

  void onSecondEvent(String text);

  void onFirstEvent(String text);
}
