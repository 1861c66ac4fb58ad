/*
 * Sealed hierarchy of API failures: a server error carrying its details, a connection failure, or
 * an unknown failure, each wrapping a nullable cause.
 */
package com.raldevio.android.api.network.models

sealed class ApiException(
    cause: Throwable? = null
) : Exception(cause) {

    class RaldevioError(
        val error: RaldevioErrorDetails,
        cause: Throwable? = null
    ) : ApiException(cause)

    class ConnectionError(
        cause: Throwable?
    ) : ApiException(cause)

    class UnknownError(
        cause: Throwable?
    ) : ApiException(cause)
}
