/*
 * Groups an error's message, stack trace, performance step and checkout session; every field
 * defaults to null.
 */
package app.metrics

data class ErrorMetrics(
    private val errorMessage: String? = null,
    private val stacktrace: String? = null,
    private val performanceStep: PerformanceStep? = null,
    private val checkoutSession: String? = null,
)
