/*
 * Holds system, swap and per-app memory figures as nullable Longs, each defaulting to null so a
 * snapshot can carry any subset of them.
 */
package app.metrics

data class MemoryMetricsSnapshot(
    val totalMemory: Long? = null,
    val availableMemory: Long? = null,
    val memTotal: Long? = null,
    val memFree: Long? = null,
    val cachedMemory: Long? = null,
    val swapTotal: Long? = null,
    val swapFree: Long? = null,
    val appTotalMemory: Long? = null,
    val appDalvikMemory: Long? = null,
    val appNativeMemory: Long? = null,
    val appOtherMemory: Long? = null
)
