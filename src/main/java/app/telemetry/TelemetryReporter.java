/*
 * Reports telemetry of type RUM or LOGS against a Datadog SDK core, and offers a separate flush
 * call.
 */
package app.telemetry;

import com.datadog.android.api.feature.FeatureSdkCore;

import org.jetbrains.annotations.NotNull;

public interface TelemetryReporter {
    public enum TelemetryType {
        RUM,
        LOGS
    }

    void flush();

    void report(@NotNull FeatureSdkCore sdkCore, @NotNull TelemetryType telemetryType);
}
