/*
 * A sink for log entries that receives each one whole, with a nullable throwable and time.
 */
package app.logging.handlers

/**
 * Receives each log entry with its priority, attributes and tags.
 */
interface LogHandler {
    fun log(
        priority: Int,
        message: String,
        throwable: Throwable?,
        attributes: Map<String, Any>,
        tags: Set<String>,
        time: Long?,
    )
}
