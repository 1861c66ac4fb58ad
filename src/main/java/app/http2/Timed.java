/*
 * Contract for something that reports elapsed milliseconds and a retry count, and can be reset or
 * switched on.
 */
package app.http2;

public interface Timed {
   long getDurationMillis();

   void reset();

   boolean isEnabled();

   int getRetryCount();
}
