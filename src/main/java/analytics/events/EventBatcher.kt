/*
 * Collects EventDTO items in two in-memory queues and uploads them through the EventUploader as
 * one EventsBodyDTO batch. handleEvent appends to logsQueue and retryEvent appends to eventsQueue.
 * Each runs on the shared SDK coroutine scope under one Mutex, then checks whether the enabled
 * queues have reached the batch size. Reaching that size, or calling initialize directly, drains
 * both queues under the lock and sends the drained items after releasing it.
 */
package analytics.events

import android.content.Context
import injection.getInjector
import app.ui.utils.orFalse
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.EventsBodyDTO
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Queues events and logs and uploads them to the server in batches.
 */
internal class EventBatcher(
    private val sendEventsUseCase: EventUploader
) : EventHandler {
    /**
     * Guards both queues. Every append and the drain in initialize take this lock, so an item
     * added while a batch is being copied goes into the next batch.
     */
    private val mutex = Mutex()
    private val eventsQueue: MutableList<EventDTO> = mutableListOf()
    private val logsQueue: MutableList<EventDTO> = mutableListOf()
    private fun flushIfThresholdReached(context: Context) {
        val logsConfig = context.getInjector().getOrNull<LogsConfig>()
        // logsQueue is counted when isEventsEnabled is set and eventsQueue when isLogsEnabled is
        // set, the same pairing initialize uses when it drains.
        val totalCount = (if (logsConfig?.isEventsEnabled.orFalse()) logsQueue.size else 0) +
                (if (logsConfig?.isLogsEnabled.orFalse()) eventsQueue.size else 0)

        // Without a configured maxBatchQueued the limit is 20. With both flags on, 12 queued logs
        // plus 8 retried events give 20 and trigger a flush.
        if (totalCount >= (logsConfig?.maxBatchQueued ?: 20)) {
            initialize(context)
        }
    }

    /**
     * Takes the queued events enabled by the logs config and uploads them as one batch.
     */
    override fun initialize(context: Context) {
        val logsConfig = context.getInjector().getOrNull<LogsConfig>()
        if (logsConfig == null) return
        SdkCoroutineScope.INSTANCE.scope.launch {
            val eventsList: List<EventDTO?>
            mutex.withLock {
                val events = mutableListOf<EventDTO?>()
                if (logsConfig.isEventsEnabled.orFalse()) events.addAll(logsQueue)
                if (logsConfig.isLogsEnabled.orFalse()) events.addAll(eventsQueue)
                eventsList = events.toList()
                // Both queues are cleared even when a flag is off, so items of a disabled kind are
                // dropped rather than kept for a later batch.
                logsQueue.clear()
                eventsQueue.clear()
            }
            // Nulls are removed, and an empty result skips the upload, so a flush on empty queues
            // makes no call.
            val events = eventsList.filterNotNull()
            if (events.isNotEmpty()) {
                sendEventsUseCase.uploadEvents(
                    EventsBodyDTO(
                        batch = events
                    )
                )
            }
        }
    }

    override fun handleEvent(data: EventDTO, context: Context) {
        SdkCoroutineScope.INSTANCE.scope.launch {
            mutex.withLock {
                logsQueue.add(data)
            }
            flushIfThresholdReached(context)
        }
    }

    override fun retryEvent(data: EventDTO, context: Context) {
        SdkCoroutineScope.INSTANCE.scope.launch {
            mutex.withLock {
                eventsQueue.add(data)
            }
            flushIfThresholdReached(context)
        }
    }
}
