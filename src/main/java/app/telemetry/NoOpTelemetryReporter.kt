/*
 * Implements TelemetryReporter with report and flush bodies that do nothing at all.
 */
package app.telemetry

import com.datadog.android.api.feature.FeatureSdkCore

class NoOpTelemetryReporter : TelemetryReporter {

    override fun report(sdkCore: FeatureSdkCore, reportTarget: TelemetryReporter.TelemetryType) {
        // no op
    }

    override fun flush() {
        // no op
    }
}
