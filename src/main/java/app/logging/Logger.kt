/*
 * Implementations supply only the level methods that have no body. Every default overload and
 * alias here ends in one of those methods, so a message goes through the same level methods
 * whichever name the caller uses.
 */
package app.logging

/**
 * The app's logger (LoggerModule binds the Firebase and Datadog loggers behind one). Messages are
 * String.format patterns filled from args. The short names some callers use forward to the
 * level they stand for.
 */
interface Logger {
    fun verbose(tag: String, message: String, vararg args: Any?)
    fun debug(tag: String, message: String, vararg args: Any?)
    /**
     * This default passes only the message on at debug level; the throwable reaches no one unless
     * an implementation overrides the method.
     */
    fun debug(tag: String, throwable: Throwable, message: String, vararg args: Any?) = debug(tag, message, *args)
    fun info(tag: String, message: String, vararg args: Any?)
    fun warn(tag: String, message: String, vararg args: Any?)
    fun error(tag: String, message: String, vararg args: Any?)
    fun error(tag: String, throwable: Throwable, message: String, vararg args: Any?)
    /**
     * The throwable's own message becomes the text, or an empty message when it has none.
     */
    fun error(tag: String, throwable: Throwable) = error(tag, throwable, throwable.message.orEmpty())

    fun trace(tag: String, message: String, vararg args: Any?) = verbose(tag, message, *args)
    fun log(tag: String, message: String, vararg args: Any?) = debug(tag, message, *args)
    fun warning(tag: String, message: String, vararg args: Any?) = warn(tag, message, *args)
    /**
     * fatal logs at error level; nothing here stops the process.
     */
    fun fatal(tag: String, throwable: Throwable, message: String, vararg args: Any?) = error(tag, throwable, message, *args)
    fun logThrowable(tag: String, t: Throwable) = error(tag, t)
    /**
     * logFailure takes the throwable last while error takes it second, and this default reorders
     * the arguments.
     */
    fun logFailure(tag: String, message: String, throwable: Throwable) = error(tag, throwable, message)
}
