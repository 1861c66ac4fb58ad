/*
 * Wraps one nullable CPU usage value, kept private but still included in equality and toString.
 */
package app.metrics

data class CpuMetricsSnapshot(
    private val cpuUsage: Float?,
)
