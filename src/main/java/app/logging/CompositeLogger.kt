/*
 * Fans every logging call out to each logger in its list, in list order, so one Logger can feed
 * several sinks. The list is public and mutable, and it is filled through the constructor or
 * addLogger. With an empty list every call does nothing. An exception from one logger stops
 * delivery to the loggers after it. As an SDK init callback, it passes the session id on only to
 * those loggers that are also init callbacks.
 */
package app.logging

import unnamed.SdkInitializer

class CompositeLogger(val loggers: MutableList<Logger> = mutableListOf()) : Logger, SdkInitializer.InitCallback {
    /**
     * The spread operator passes args on as separate varargs; without it, the whole array would
     * arrive as a single argument.
     */
    override fun verbose(tag: String, message: String, vararg args: Any?) = loggers.forEach {
        it.verbose(tag, message, *args)
    }

    override fun logThrowable(tag: String, t: Throwable) = loggers.forEach {
        it.logThrowable(tag, t)
    }

    override fun debug(tag: String, message: String, vararg args: Any?) = loggers.forEach {
        it.debug(tag, message, *args)
    }

    /**
     * Loggers that do not implement InitCallback are skipped without notice.
     */
    override fun onResult(sessionId: String) = loggers
        .filterIsInstance<SdkInitializer.InitCallback>()
        .forEach { it.onResult(sessionId) }

    override fun error(tag: String, t: Throwable, message: String, vararg args: Any?) = loggers.forEach {
        it.error(tag, t, message, *args)
    }

    override fun fatal(tag: String, t: Throwable, message: String, vararg args: Any?) = loggers.forEach {
        it.fatal(tag, t, message, *args)
    }

    override fun info(tag: String, message: String, vararg args: Any?) = loggers.forEach {
        it.info(tag, message, *args)
    }

    override fun warn(tag: String, message: String, vararg args: Any?) = loggers.forEach {
        it.warn(tag, message, *args)
    }

    override fun error(tag: String, message: String, vararg args: Any?) = loggers.forEach {
        it.error(tag, message, *args)
    }

    override fun trace(tag: String, message: String, vararg args: Any?) = loggers.forEach {
        it.trace(tag, message, *args)
    }

    /**
     * Appends to the end, so the new logger receives calls after the existing ones; the same
     * logger added twice receives each call twice.
     */
    fun addLogger(logger: Logger) {
        loggers.add(logger)
    }
}
