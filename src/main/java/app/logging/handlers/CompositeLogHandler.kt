/*
 * Forwards each log call with all of its arguments to every wrapped handler, in constructor order.
 */
package app.logging.handlers

class CompositeLogHandler(vararg handlers: LogHandler): LogHandler {

    private val handlers = handlers

    override fun log(
        priority: Int,
        message: String,
        throwable: Throwable?,
        attributes: Map<String, Any>,
        tags: Set<String>,
        time: Long?,
    ) {
        // Nothing is caught here, so a handler that throws stops the handlers after it.
        handlers.forEach { it.log(priority, message, throwable, attributes, tags, time) }
    }
}
