/*
 * Declares a logging sink for items, resource starts, errors, metrics and results, plus a flush. A
 * nested static helper fills in a default value when startResource is called with its attributes
 * omitted.
 */
package logging;

import events.ErrorInfo;
import events.EventSource;
import events.MetricValue;

import core.timing.ResourceTiming;

import scope.LogContext;

import java.util.Map;

import kotlin.collections.MapsKt;

public interface EventLogger {

    void logItem(Object item);

    void startResource(LogContext logContext, EventSource source, String tag, Map attributes);

    void logError(LogContext logContext, Integer code, String message, ErrorInfo errorInfo,
            Throwable throwable, Map attributes);

    void logMetric(LogContext logContext, Integer code, Long value, MetricValue metricValue,
            Map attributes);

    void logResult(Object item, ResourceTiming resourceTiming);

    void flush();

    /**
     * The helper takes the logger, the usual arguments, a bit mask of omitted parameters and a
     * marker object that must be null.
     */
    abstract class EventLoggerDefaults {
        // Bit 8 of the mask marks the attributes argument as omitted, so it falls back to an empty map.
        public static void startResource(EventLogger $super, LogContext logContext, EventSource source, String tag, Map attributes, int i, Object obj) {
            // A non-null marker means a super call with defaults, which the helper refuses by
            // throwing.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startResource");
            }
            if ((i & 8) != 0) {
                attributes = MapsKt.emptyMap();
            }
            // With i = 8 the attributes become an empty map. With i = 0 the given attributes pass
            // through unchanged, even if null.
            $super.startResource(logContext, source, tag, attributes);
        }
    }


}
