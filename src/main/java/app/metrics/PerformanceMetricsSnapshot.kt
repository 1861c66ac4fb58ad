/*
 * Combines CPU, GPU and memory snapshots with an optional step and an elapsed time held as a
 * string; only those last two get snake_case JSON names.
 */
package app.metrics

import com.google.gson.annotations.SerializedName

data class PerformanceMetricsSnapshot(
    private val cpuMetrics: CpuMetricsSnapshot,
    private val gpuMetrics: GpuMetricsSnapshot,
    private val memoryMetrics: MemoryMetricsSnapshot,
    @SerializedName("performance_step")
    private val performanceStep: PerformanceStep?,
    @SerializedName("time_elapsed")
    private val timeElapsed: String?,
)
