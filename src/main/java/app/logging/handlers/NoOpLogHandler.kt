/*
 * Implements LogHandler by ignoring every call, so passing it in turns logging off.
 */
package app.logging.handlers

class NoOpLogHandler(): LogHandler {

    override fun log(
        priority: Int,
        message: String,
        throwable: Throwable?,
        attributes: Map<String, Any>,
        tags: Set<String>,
        time: Long?,
    ) {
        // no op
    }
}
