/*
 * Wraps GPU usage as a nullable map whose key and value types are unconstrained.
 */
package app.metrics

data class GpuMetricsSnapshot(
    private val gpuUsage: Map<*, *>?,
)
