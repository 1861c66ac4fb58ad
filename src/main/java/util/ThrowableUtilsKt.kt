/*
 * Sets the cause through initCause, which throws if a cause was already set.
 */
package util

public inline fun Throwable.addCause(cause: Throwable) {
    initCause(cause)
}
