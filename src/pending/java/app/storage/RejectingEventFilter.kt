package app.storage

/**
 * This filter rejects ALL events.
 */
class RejectingEventFilter : EventFilter {

    /**
     * Returns false for every writer, data and type, so no event passes.
     */
    override fun accept(
        writer: EventWriter,
        data: Any?,
        eventType: EventType,
    ): Boolean = false
}
