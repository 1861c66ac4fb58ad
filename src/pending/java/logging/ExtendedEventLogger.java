/*
 * Combines EventLogger and BaseLogger and adds calls for attaching telemetry, delays, failures,
 * key-value tags, transaction and update events, and a reset.
 */
package logging;

import events.BaseLogger;

import java.util.List;

import app.telemetry2.TelemetryEvent;

import events.ErrorInfo;

public interface ExtendedEventLogger extends EventLogger, BaseLogger {
    void attach(TelemetryEvent telemetryEvent);
    void logDelay(long delay, String name);
    void logFailure(String reason, ErrorInfo errorInfo, Throwable throwable, List list);
    void logTag(String key, String value);
    void logTransaction(String name, CustomTabsManager customTabsManager);
    void logUpdate(String name, CustomTabsManager customTabsManager);
    void reset();

}
