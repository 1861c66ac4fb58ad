package datasource

import app.network.ApiResult
import retrofit2.Response

/**
 * Base of the SDK's remote data sources: runs a service call and wraps its outcome. A 2xx answer is
 * SUCCESS with its body (which may be null); any other answer, or a thrown error, is ERROR with a message.
 */
abstract class RemoteDataSourceBase {
    protected suspend fun <T> execute(call: suspend () -> Response<T>): ApiResult<T> = try {
        val response = call()
        if (response.isSuccessful) {
            ApiResult(ApiResult.ResultStatus.SUCCESS, response.body(), null)
        } else {
            ApiResult.error(response.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: response.message())
        }
    } catch (e: Exception) {
        ApiResult.error(e.message ?: e.toString())
    }

    protected suspend fun <T> safeCall(call: suspend () -> Response<T>) = execute(call)

    protected suspend fun <T> executeRequest(call: suspend () -> Response<T>) = execute(call)

    protected suspend fun <T> executeSimpleRequest(call: suspend () -> Response<T>) = execute(call)
}
