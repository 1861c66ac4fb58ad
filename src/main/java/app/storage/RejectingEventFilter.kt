/*
 * Implements a writer that declines every event: write returns false without calling the batch
 * writer.
 */
package app.storage

import com.datadog.android.api.storage.DataWriter
import com.datadog.android.api.storage.EventBatchWriter
import com.datadog.android.api.storage.EventType

/**
 * This filter rejects ALL events.
 */
class RejectingEventFilter : DataWriter<Any?> {

    override fun write(
        writer: EventBatchWriter,
        data: Any?,
        eventType: EventType,
    ): Boolean = false
}
