/*
 * Turns a count and a duration given in nanoseconds into display strings.
 */
package app.format3;

public interface StringFormatter {
  String formatCount(int count);
  String formatDuration(long nanos);
}
