/*
 * PerformanceStep is only a second name for this enum, so both names share one set of constants.
 */
package app.metrics

/** The checkout steps the metrics collector times (recordStep) and the error reports name. */
enum class AnalyticsEvent {
    START_PAYMENT,
    CONTINUE_PAYMENT,
    FORM_RENDERED,
    PAYMENT_SCREEN_RENDERED,
    EXTERNAL_APP_LAUNCHED,
    FRAUD_PROFILING,
    STATUS_SCREEN_SHOWED,
    STATUS_RETURNED,
}

/** The metrics items store the same step under this name. */
typealias PerformanceStep = AnalyticsEvent
