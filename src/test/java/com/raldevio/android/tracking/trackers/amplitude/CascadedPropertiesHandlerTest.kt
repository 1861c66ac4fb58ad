package com.raldevio.android.tracking.trackers.amplitude

import app.lorrotix.CascadingPropertiesDataSource
import com.datadog.android.log.Logger
import com.raldevio.android.core.logging.DatadogLogger
import io.reactivex.rxjava3.schedulers.Schedulers
import migration.LocalStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import testing.fake

/** Funnel analytics: each event's properties carry on to later events; repeating a step drops it and the steps after it; kept across launches. */
class CascadedPropertiesHandlerTest {
    private val store = CascadingPropertiesDataSource(LocalStorage.create("cascade-test", Schedulers.trampoline()), fake())
    private fun merged(h: CascadedPropertiesHandler) = mutableMapOf<String, Any?>().also { h.mergeProperties(it) }

    @Test
    fun repeatedStepReplacesItselfAndLaterSteps() {
        val handler = CascadedPropertiesHandler(store)
        handler.push("search", mapOf("from" to "Lyon"))
        assertFalse(handler.hasQueued())
        handler.loadQueue().blockingAwait()
        handler.push("search", mapOf("from" to "Lyon", "to" to "Nice"))
        handler.push("results", mapOf("count" to "12"))
        handler.push("cart", mapOf("price" to "40"))
        handler.push("results", mapOf("sort" to "cheapest"))
        assertEquals(mapOf("from" to "Lyon", "to" to "Nice", "sort" to "cheapest"), merged(handler))
        val nextLaunch = CascadedPropertiesHandler(store).apply { loadQueue().blockingAwait() }
        assertEquals(merged(handler), merged(nextLaunch))
        handler.clear()
        assertFalse(handler.hasQueued())
        assertEquals(mapOf<String, Any?>(), merged(CascadedPropertiesHandler(store).apply { loadQueue().blockingAwait() }))
    }

    /** The Amplitude session id kept before Datadog's logs start is an attribute of them once they do, as a key added later is. */
    @Test
    fun aSessionIdKeptBeforeDatadogStartsReachesItsLogs() {
        val datadog = DatadogLogger().apply { addCustomKey("amplitude_session_id", "7"); initialize(); addCustomKey("screen", "search") }
        val logs = DatadogLogger::class.java.getDeclaredField("logger").apply { isAccessible = true }.get(datadog) as Logger
        assertEquals(mapOf("amplitude_session_id" to "7", "screen" to "search"), logs.attributes)
    }
}
