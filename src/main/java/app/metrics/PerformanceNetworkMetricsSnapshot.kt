/*
 * Records one response's OkHttp headers and URL, the request and response times in milliseconds,
 * and the connection time as text.
 */
package app.metrics

import okhttp3.Headers

data class PerformanceNetworkMetricsSnapshot(
    private val responseHeaders: Headers,
    private val url: String,
    private val receivedResponseAtMillis: Long,
    private val sentRequestAtMillis: Long,
    private val connectionTime: String,
)
