/*
 * Runs a fixed set of harvesters concurrently on the IO dispatcher and merges their results into
 * one map. Each harvester goes through harvest, which times it, records failures instead of
 * throwing and stamps a UTC dispatch time. run starts the jobs only after all are registered, and
 * finished jobs cancel the rest once enough have completed. It stops waiting after maxSnapshotTime
 * seconds and returns finished harvesters' data under "validResponses" and their metrics under
 * "metrics".
 */
package collector

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class SnapshotCollector {
    companion object {
        @Suppress("TooGenericExceptionCaught")
        fun harvest(harvester: Harvester, context: Context): HarvestResponse {
            val metrics = mutableMapOf<String, Any>()
            metrics["dispatchedAt"] = timestamp()

            val startDate = Date()
            // An exception from the harvester leaves the response null, so the result carries null
            // data and an error in its metrics rather than propagating.
            val response = try {
                harvester.harvest(context)
            } catch (e: Exception) {
                metrics["hasError"] = true
                metrics["error"] = e.message ?: ""
                null
            }

            // Milliseconds converted to seconds, e.g. 1250 ms becomes 1.25.
            val executionTime = (Date().time - startDate.time) / 1000.0
            metrics["executionTime"] = executionTime

            response?.extraData?.let { extra ->
                metrics["extraData"] = extra
            }

            return HarvestResponse(response?.data, harvester.getDefinition(), metrics)
        }

        private fun timestamp(): String {
            // A new formatter per call means concurrent harvests share no SimpleDateFormat
            // instance, which is not thread-safe; the 'Z' is a literal, correct only because the
            // zone is set to UTC.
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            return formatter.format(Date())
        }
    }

    val harvesters = listOf(
        ApplicationHarvester(),
        CrossAppIdHarvester(),
        DeviceHarvester(),
        HardwareHarvester(),
        AndroidIdHarvester(),
        OperatingSystemHarvester(),
        ScreenHarvester(),
        ConnectivityHarvester()
    )

    /**
     * Returns 0.0 for a zero total instead of dividing by zero; e.g. 9 of 10 gives 0.9.
     */
    private fun ratio(part: Int, total: Int): Double =
        if (total != 0) part.toDouble() / total else 0.0

    private fun isDone(
        deadline: Long,
        criticalHarvestersFinished: Int,
        criticalHarvestersCount: Int,
        harvestersCompleted: Int,
        harvestersCount: Int,
        maxSnapshotTime: Double
    ): Boolean {
        val isTimeout = hasElapsed((deadline - System.currentTimeMillis()) / 1000.0, maxSnapshotTime)
        val completion = ratio(harvestersCompleted, harvestersCount)
        // Critical harvesters must all have finished, while only 90% of the non-critical ones are
        // needed, since harvestersCount counts non-critical harvesters only.
        return !isTimeout && criticalHarvestersCount == criticalHarvestersFinished && completion >= 0.9
    }

    private fun hasElapsed(
        elapsedSeconds: Double,
        maxSnapshotTime: Double
    ) = elapsedSeconds >= maxSnapshotTime * 0.3

    suspend fun run(maxSnapshotTime: Double, context: Context): Map<String, Any?> = coroutineScope {
        var criticalHarvestersCount = 0
        var harvestersCount = 0
        var criticalHarvestersFinished = 0
        var harvestersCompleted = 0
        val responses = mutableListOf<HarvestResponse>()

        val maxWaitMillis = (maxSnapshotTime * 1000).toLong()
        val deadline = System.currentTimeMillis() + maxWaitMillis

        val jobs = mutableListOf<Job>()
        // Harvests run outside this scope, so run can return at the timeout while a blocking
        // harvest is still going.
        val harvestScope = CoroutineScope(Dispatchers.IO + Job())
        val lock = Any()
        val startTimestamp = System.currentTimeMillis()

        // Cancels the remaining harvesters once enough of them have finished.
        fun evaluate() {
            if (isDone(
                    deadline,
                    criticalHarvestersFinished,
                    criticalHarvestersCount,
                    harvestersCompleted,
                    harvestersCount,
                    maxSnapshotTime
                )
            ) {
                for (job in jobs) {
                    job.cancel()
                }
            }
        }

        for (harvester in harvesters) {
            val isCritical = harvester.getDefinition().criticalityLevel == CriticalityLevel.CRITICAL
            if (isCritical) criticalHarvestersCount += 1 else harvestersCount += 1
            // LAZY start keeps every job idle until the loop has totalled both counters and filled
            // jobs, so evaluate never sees partial totals or misses a job to cancel.
            val job = harvestScope.launch(start = CoroutineStart.LAZY) {
                val response = harvest(harvester, context)
                // Jobs finish on different IO threads, so the shared list and counters are only
                // touched under lock.
                synchronized(lock) {
                    responses.add(response)
                    if (isCritical) criticalHarvestersFinished += 1 else harvestersCompleted += 1
                    evaluate()
                }
            }
            jobs.add(job)
        }

        for (job in jobs) {
            job.start()
        }

        // A timeout here ends the wait and cancels the remaining jobs, so results gathered so far are used.
        try {
            withTimeoutOrNull(maxWaitMillis) {
                jobs.joinAll()
            }
        } finally {
            harvestScope.cancel()
        }
        // Copied under the lock because a harvest that ignores cancellation can still add its
        // response after the scope is cancelled.
        val collected = synchronized(lock) { responses.toList() }

        val fingerprintExecutionTime = System.currentTimeMillis() - startTimestamp

        val rawSnapshot = mutableMapOf<String, Any>()
        val fullMetrics = mutableMapOf<String, Any?>()
        val metrics = mutableMapOf<String, Any>()
        fullMetrics["fingerprintExecutor"] = mapOf("executionTime" to fingerprintExecutionTime)
        // Only responses with data go into validResponses, while every collected response, failed
        // ones included, gets an entry in metrics; harvesters that never finished appear in
        // neither, and a repeated key keeps the later response.
        for (response in collected.filter { it.data != null }) {
            rawSnapshot[response.harvester.key] = response.data!!
        }
        for (response in collected) {
            fullMetrics[response.harvester.key] = response.metrics
        }

        metrics["metrics"] = fullMetrics
        metrics["validResponses"] = rawSnapshot

        metrics
    }
}
