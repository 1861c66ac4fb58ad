package app.metrics

import network.ResponseHeaders

/**
 * Holds the request and response times in milliseconds, plus a separately reported connection time
 * as text.
 */
data class PerformanceNetworkMetricsSnapshot(
    private val responseHeaders: ResponseHeaders,
    private val url: String,
    private val receivedResponseAtMillis: Long,
    private val sentRequestAtMillis: Long,
    private val connectionTime: String,
)
