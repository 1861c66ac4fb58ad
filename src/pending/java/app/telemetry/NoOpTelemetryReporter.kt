package app.telemetry

/**
 * Stands in where telemetry is disabled, so report and flush do nothing.
 */
class NoOpTelemetryReporter : TelemetryReporter {

    override fun report(sdkCore: SdkCore, reportTarget: TelemetryReporter.TelemetryType) {
        // no op
    }

    override fun flush() {
        // no op
    }
}
