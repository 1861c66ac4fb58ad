/*
 * Buffers performance records for later upload. Network and crash payloads are added on the
 * caller's thread, while recordStep samples CPU, GPU and memory on a background coroutine and then
 * adds a trace record. Each record is stamped with session metadata taken from the lazily injected
 * checkout and customer models and from the SdkClient instance. CPU load comes from top, with
 * /proc/stat as a fallback; memory merges ActivityManager, /proc/meminfo and Debug readings; GPU
 * load comes from a sysfs file. The events list is shared state guarded by the collector's own
 * monitor, and drainEvents returns a time-sorted copy and empties the list.
 */
package app.metrics

import analytics.events.PerformanceConfig
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Process
import app.locale.LocaleContextWrapper
import app.model3.CheckoutModel
import app.model3.CustomerModel
import injection.injectOrNull
import app.sdk.SdkClient
import app.sdk.toCode
import com.valrenix.payments.network.services.core.models.EventMetaDataDTO
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MetricsCollector(private val context: Context) {

    /**
     * Both models are resolved on first access and stay null if injection yields nothing; records
     * then carry null session fields, and country can come only from the other model.
     */
    private val sessionInfo: CheckoutModel? by lazy { context.injectOrNull() }
    private val deviceInfo: CustomerModel? by lazy { context.injectOrNull() }
    /**
     * Caller threads and recordStep coroutines both touch this list, so each read and write
     * happens inside synchronized(this); drainEvents is the only place it is emptied.
     */
    private val events = mutableListOf<PerformanceBatchItem>()

    /**
     * Converts epoch milliseconds to a UTC ISO-8601 string; for example, 0 becomes
     * 1970-01-01T00:00:00Z.
     */
    private fun formatIsoTime(timestamp: Long): String = DateTimeFormatter
        .ISO_INSTANT
        .format(Instant.ofEpochMilli(timestamp))

    /**
     * Country prefers the checkout model and falls back to the customer model. Language prefers
     * the SDK's configured language code and otherwise derives one from the locale resolved for
     * the context.
     */
    private fun resumeSessionMetadata(): EventMetaDataDTO {
        return EventMetaDataDTO(
            country = sessionInfo?.countryCode ?: deviceInfo?.countryCode,
            publicApiKey = SdkClient.getInstance(context).apiKey,
            language = (SdkClient.getInstance(context).config.language?.toCode() ?: LocaleContextWrapper.toLanguageCode(LocaleContextWrapper.resolveLocale(context)))
        )
    }

    private suspend fun readMemoryInfo(): MemoryMetricsSnapshot {
        val meminfoMap = getMeminfoMap()
        return MemoryMetricsSnapshot(
            memTotal = meminfoMap["MemTotal"],
            memFree = meminfoMap["MemFree"],
            cachedMemory = meminfoMap["Cached"],
            swapTotal = meminfoMap["SwapTotal"],
            swapFree = meminfoMap["SwapFree"]
        )
    }

    private suspend fun getMeminfoMap(): Map<String, Long> {
        val params = mutableMapOf<String, Long>()

        try {
            withContext(Dispatchers.IO) {
                val reader = BufferedReader(FileReader("/proc/meminfo"))
                var line: String?

                while (reader.readLine().also { line = it } != null) {
                    line?.let {
                        // A line such as "MemTotal:     3891234 kB" splits on the colon and the
                        // whitespace after it into two parts; dropping " kB" then gives MemTotal
                        // -> 3891234. Lines that don't yield exactly two parts, or whose value
                        // isn't a number, are skipped, and a repeated key keeps its last value.
                        val parts = it.split(":\\s+".toRegex())
                        if (parts.size == 2) {
                            val key = parts[0]
                            val value = parts[1].replace(" kB", "").trim().toLongOrNull()
                            if (value != null && value in 0L..Long.MAX_VALUE) {
                                params[key] = value
                            }
                        }
                    }
                }
                reader.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return params
    }

    private suspend fun readGpuBusy(): GpuMetricsSnapshot {
        val gpuBusyBaseMap = getGpuBusyBaseMap()
        return GpuMetricsSnapshot(gpuUsage = gpuBusyBaseMap)
    }

    /**
     * Returns null rather than an empty map when the sysfs file is absent or its content is not a
     * whole number in 0..100, so gpuUsage is then null.
     */
    private suspend fun getGpuBusyBaseMap(): Map<String, String>? {
        val gpuMap = mutableMapOf<String, String>()

        try {
            withContext(Dispatchers.IO) {
                val gpuFile = File("/sys/class/drm/card0/device/gpu_busy_percent")
                if (gpuFile.exists()) {
                    val gpuBusy = gpuFile.readText().trim().toLongOrNull()
                    if (gpuBusy != null && gpuBusy in 0..100) {
                        gpuMap["gpu_busy_percent"] = gpuBusy.toString()
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return if (gpuMap.isNotEmpty()) gpuMap else null
    }

    /**
     * Each source fills only its own group of fields, and this copies the three groups into one
     * snapshot. ActivityManager reports bytes, while /proc/meminfo and PSS report kB, so units
     * differ across the groups.
     */
    private suspend fun readCombinedStats(context: Context): MemoryMetricsSnapshot {
        val systemStats = readSystemMemory(context)
        val memInfo = readMemoryInfo()
        val appStats = readProcessMemory()

        val combinedStats = MemoryMetricsSnapshot(
            // ActivityManager Memory Info
            totalMemory = systemStats.totalMemory,
            availableMemory = systemStats.availableMemory,

            // /proc/meminfo Detailed Memory Info
            memTotal = memInfo.memTotal,
            memFree = memInfo.memFree,
            cachedMemory = memInfo.cachedMemory,
            swapTotal = memInfo.swapTotal,
            swapFree = memInfo.swapFree,

            // App-specific Memory Stats
            appTotalMemory = appStats.appTotalMemory,
            appDalvikMemory = appStats.appDalvikMemory,
            appNativeMemory = appStats.appNativeMemory,
            appOtherMemory = appStats.appOtherMemory
        )

        return combinedStats
    }


    /**
     * The first line of /proc/stat is "cpu" followed by two spaces. Splitting on a single space
     * therefore leaves an empty token at index 1, and user time lands at index 2. The counters
     * come from a single read, so the ratio covers their accumulated totals rather than a recent
     * interval.
     */
    private suspend fun readCpuUsage(): Float? = withContext(Dispatchers.IO) {
        try {
            val reader = BufferedReader(FileReader("/proc/stat"))
            val load = reader.readLine()
            reader.close()

            val toks: List<String> = load.split(" ")

            val user = toks[2].toLong()
            val nice = toks[3].toLong()
            val system = toks[4].toLong()
            val idle = toks[5].toLong()
            val iowait = toks[6].toLong()
            val irq = toks[7].toLong()
            val softIrq = toks[8].toLong()

            // Example: user 100, nice 0, system 50, idle 800, iowait 20, irq 10, softIrq 20 gives
            // 180 / 1000 * 100 = 18%.
            val busy = user + nice + system

            (busy + irq + softIrq).toFloat() / (idle + busy + iowait + irq + softIrq) * 100
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Adds a record synchronously on the caller thread; isDynamicSdk is fixed to false here,
     * whereas trace records carry the resetMetrics flag.
     */
    fun addNetworkEvent(payload: Any) {
        synchronized(this) {
            events.add(
                PerformanceBatchItem(
                    type = "NETWORK",
                    payload = payload,
                    timestamp = System.currentTimeMillis(),
                    timestampFormatted = formatIsoTime(System.currentTimeMillis()),
                    metadata = resumeSessionMetadata(),
                    checkoutSession = sessionInfo?.checkoutSession,
                    customerSession = deviceInfo?.customerSession,
                    sdkVersion = "2.11.1",
                    environment = SdkClient.getInstance(context).environment.name,
                    deviceId = "${Build.MANUFACTURER} ${Build.MODEL}",
                    isDynamicSdk = false
                )
            )
        }
    }

    /**
     * Builds the same record shape as addNetworkEvent; only the type and payload differ.
     */
    fun addCrashEvent(errorMetrics: ErrorMetrics) {
        synchronized(this) {
            events.add(
                PerformanceBatchItem(
                    type = "CRASH",
                    payload = errorMetrics,
                    timestamp = System.currentTimeMillis(),
                    timestampFormatted = formatIsoTime(System.currentTimeMillis()),
                    metadata = resumeSessionMetadata(),
                    checkoutSession = sessionInfo?.checkoutSession,
                    customerSession = deviceInfo?.customerSession,
                    sdkVersion = "2.11.1",
                    environment = SdkClient.getInstance(context).environment.name,
                    deviceId = "${Build.MANUFACTURER} ${Build.MODEL}",
                    isDynamicSdk = false
                )
            )
        }
    }

    /**
     * Returns at once unless an injected PerformanceConfig has metricsEnabled true; a missing
     * config counts as disabled. Each call launches its own IO coroutine scope, so trace records
     * from close calls may be added out of call order.
     */
    fun recordStep(step: AnalyticsEvent, resetMetrics : Boolean = false) {
        val performanceConfig: PerformanceConfig? = context.injectOrNull<PerformanceConfig>()
        if (performanceConfig?.metricsEnabled != true) return

        CoroutineScope(Dispatchers.IO).launch {
            // Captured before the slow metric reads, so the trace's timestamp and elapsed time
            // reflect when the step was recorded; drainEvents sorts on this value, which restores
            // call order.
            val now = System.currentTimeMillis()
            val stepElapsedTime = synchronized(this@MetricsCollector) {

                val text = when (step) {
                    // Elapsed time runs from the first START_PAYMENT trace still in the list. For
                    // example, a 2345 ms gap gives "2.345 seconds". If that trace was already
                    // drained or never recorded, the result is null.
                    AnalyticsEvent.FORM_RENDERED -> {
                        events.firstOrNull { it.performanceStep == AnalyticsEvent.START_PAYMENT }?.timestamp
                            ?.let { (now - it) / 1_000.0 }
                            ?.let { "%.3f seconds".format(it) }
                    }
                    // These steps measure from the first CONTINUE_PAYMENT trace instead, with the
                    // same null result when it is absent.
                    AnalyticsEvent.PAYMENT_SCREEN_RENDERED,
                    AnalyticsEvent.EXTERNAL_APP_LAUNCHED -> {
                        events.firstOrNull { it.performanceStep == AnalyticsEvent.CONTINUE_PAYMENT }?.timestamp
                            ?.let { (now - it) / 1_000.0 }
                            ?.let { "%.3f seconds".format(it) }
                    }
                    else -> null
                }
                text
            }

            // colect metrics outside the synchronized block(outside added to list)
            val trace = collectMetrics(
                context = context,
                step = step,
                elapsed = stepElapsedTime
            )

            // The lock is taken again only for the append, and resetMetrics is stored in the
            // record's isDynamicSdk field.
            synchronized(this@MetricsCollector) {
                events.add(
                    PerformanceBatchItem(
                        type = "TRACE",
                        payload = trace,
                        performanceStep = step,
                        timestamp = now,
                        timestampFormatted = formatIsoTime(now),
                        metadata = resumeSessionMetadata(),
                        checkoutSession = sessionInfo?.checkoutSession,
                        customerSession = deviceInfo?.customerSession,
                        sdkVersion = "2.11.1",
                        environment = SdkClient.getInstance(context).environment.name,
                        deviceId = "${Build.MANUFACTURER} ${Build.MODEL}",
                        isDynamicSdk = resetMetrics
                    )
                )
            }
        }
    }

    /**
     * If the activity service can't be obtained, MemoryInfo keeps its default zero fields, so
     * totals are reported as 0 rather than null.
     */
    fun readSystemMemory(context: Context): MemoryMetricsSnapshot {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo().also {
            activityManager?.getMemoryInfo(it)
        }

        return MemoryMetricsSnapshot(
            totalMemory = memoryInfo.totalMem,
            availableMemory = memoryInfo.availMem
        )
    }

    /**
     * Fills the app-specific PSS fields in kB for the calling process; the other snapshot fields
     * stay unset.
     */
    fun readProcessMemory(): MemoryMetricsSnapshot {
        val memoryInfo = Debug.MemoryInfo()
        Debug.getMemoryInfo(memoryInfo)

        return MemoryMetricsSnapshot(
            appTotalMemory = memoryInfo.totalPss.toLong(),
            appDalvikMemory = memoryInfo.dalvikPss.toLong(),
            appNativeMemory = memoryInfo.nativePss.toLong(),
            appOtherMemory = memoryInfo.otherPss.toLong()
        )
    }

    fun readCpuPercent(): Float? {
        val RE_SPACE = " "
        var percentCPU: Float? = null

        try {
            val pid = Process.myPid().toString()
            val cores = Runtime.getRuntime().availableProcessors()

            // Runs top once with PID and %CPU columns. The matching row's last space-separated
            // field is divided by the core count; for example, 50.0 on 4 cores gives 12.5.
            val process = Runtime.getRuntime().exec("top -n 1 -o PID,%CPU")

            val bufferedReader = BufferedReader(
                InputStreamReader(process.inputStream)
            )

            var line: String? = bufferedReader.readLine()
            while (line != null) {
                // The match compares the first whitespace-separated field of the row with the pid
                // text, so only this process's row matches.
                if (line.trim().split("\\s+".toRegex()).firstOrNull() == pid) {
                    val splitted = line.split(RE_SPACE)
                    val last = splitted.last()
                    val parsed = last.toFloat() / cores
                    percentCPU = parsed
                    break
                }
                line = bufferedReader.readLine()
            }

        } catch (e: Exception) {
            percentCPU = null
        }

        return percentCPU
    }

    /** Collects all workers metrics for a given performance step.
     *  Metrics collected are: CPU, GPU, Memory*/
    suspend fun collectMetrics(context: Context, step: AnalyticsEvent, elapsed: String?): PerformanceMetricsSnapshot {
        // The per-process top reading is tried first, and the system-wide /proc/stat ratio is used
        // only when it is null. So what cpuUsage measures depends on which source succeeded.
        val cJiff = readCpuPercent() ?: readCpuUsage()
        val cpuComplete = CpuMetricsSnapshot(
            cpuUsage = cJiff
        )

        val gpuComplete = readGpuBusy()

        val memoryMetrics = readCombinedStats(context)

        return PerformanceMetricsSnapshot(
            cpuComplete,
            gpuComplete,
            memoryMetrics,
            step,
            timeElapsed = elapsed
        )
    }

    /**
     * Copying, sorting and clearing under one lock means no record added between the copy and the
     * clear is lost. sortedWith is stable, so records with equal timestamps keep their insertion
     * order.
     */
    fun drainEvents(): List<PerformanceBatchItem> = synchronized(this) {
        val copy = events.toList().sortedWith(EventComparator())
        events.clear()
        copy
    }

    class EventComparator : Comparator<PerformanceBatchItem> {
        /**
         * compareValues orders null timestamps before non-null ones and otherwise sorts in
         * ascending time order.
         */
        override fun compare(o1: PerformanceBatchItem?, o2: PerformanceBatchItem?): Int {
            return compareValues(o1?.timestamp, o2?.timestamp)
        }
    }

}
