/*
 * Sets a named trace counter value, and does nothing below API level 29, where Trace.setCounter is
 * unavailable.
 */
package util2;

import android.os.Build;
import android.os.Trace;

public abstract class TraceCounters {
    public static final void setCounter(String counterName, long value) {
        if (Build.VERSION.SDK_INT >= 29) {
            Trace.setCounter(counterName, value);
        }
    }
}
