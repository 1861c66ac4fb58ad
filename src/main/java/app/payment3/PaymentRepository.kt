/*
 * Sends md and paReq by GET or POST through PaymentRemoteDataSource, returning a successful body
 * as text and failures as errors with the message or an empty string.
 */
package app.payment3

import app.network.ApiResult
import okhttp3.ResponseBody

class PaymentRepository(
    private val remoteDataSource: PaymentRemoteDataSource
) {
    suspend fun sendRequest(
        md: String?,
        paReq: String?,
        contentType: String?,
        url: String?,
        method: String?
    ): ApiResult<String?> {

        // Only the exact uppercase strings match; "post", null or any other value gives an error
        // with no request sent.
        val response = when (method) {
            "POST" -> remoteDataSource.fetchPostForm(md, paReq, contentType, url)
            "GET" -> remoteDataSource.fetchGetForm(md, paReq, contentType, url)
            else -> ApiResult.error("Unsupported method: $method")
        }

        return if (response.status == ApiResult.ResultStatus.SUCCESS && response.data != null) {
            response.data?.let { responseBody ->
                val responseBodyAsString = (responseBody as? ResponseBody)?.string()
                ApiResult.success(responseBodyAsString)
            } ?: ApiResult.error(response.message.orEmpty())
        } else {
            ApiResult.error(response.message.orEmpty())
        }
    }
}
