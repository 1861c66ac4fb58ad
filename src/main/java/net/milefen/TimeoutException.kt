/*
 * Creates a SocketTimeoutException with the given message and attaches the cause through
 * initCause.
 */
package net.milefen

import java.net.SocketTimeoutException

fun createSocketTimeoutException(
    message: String,
    cause: Throwable?
): SocketTimeoutException {
    return SocketTimeoutException(message).apply {
        initCause(cause)
    }
}
