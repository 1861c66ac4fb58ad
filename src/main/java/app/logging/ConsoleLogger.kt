/*
 * Implements Logger by building a message string prefixed with the current thread name. Throwables
 * given to logThrowable go to ErrorReporter.report.
 */
package app.logging

import reporting.ErrorReporter

class ConsoleLogger : Logger {
    /**
     * The prefix has no trailing space: on thread main, the message "id %d" with arg 7 gives
     * "[main]id 7".
     */
    private fun formatMessage(message: String, vararg args: Any?) =
        "[${Thread.currentThread().name}]" + if (args.isNotEmpty()) {
            String.format(message, *args)
        } else {
            message
        }

    override fun verbose(tag: String, message: String, vararg args: Any?) {
        formatMessage(message, *args)
    }

    /**
     * This is the only method that reaches ErrorReporter, and it does not pass the tag on.
     */
    override fun logThrowable(tag: String, t: Throwable) {
        ErrorReporter.report(t)
    }

    override fun debug(tag: String, message: String, vararg args: Any?) {
        formatMessage(message, *args)
    }

    override fun error(tag: String, t: Throwable, message: String, vararg args: Any?) {
        formatMessage(message, *args)
    }

    override fun fatal(tag: String, t: Throwable, message: String, vararg args: Any?) {
        formatMessage(message, *args)
    }

    override fun info(tag: String, message: String, vararg args: Any?) {
        formatMessage(message, *args)
    }

    override fun warn(tag: String, message: String, vararg args: Any?) {
        formatMessage(message, *args)
    }

    override fun error(tag: String, message: String, vararg args: Any?) {
        formatMessage(message, *args)
    }

    override fun trace(tag: String, message: String, vararg args: Any?) {
        formatMessage(message, *args)
    }
}
