/*
 * Wraps one call's outcome; the factories keep SUCCESS without a message and let ERROR still carry
 * partial data.
 */
package app.network

/** The outcome of a payments-SDK call: SUCCESS with its data, or ERROR with a message. */
data class ApiResult<out T>(val status: ResultStatus, val data: T?, val message: String?) {
    enum class ResultStatus { SUCCESS, ERROR }

    /**
     * An alias of message, for callers that read this name.
     */
    val error: String? get() = message

    companion object {
        fun <T> success(data: T): ApiResult<T> = ApiResult(ResultStatus.SUCCESS, data, null)

        fun <T> error(message: String, data: T? = null): ApiResult<T> = ApiResult(ResultStatus.ERROR, data, message)
    }
}
