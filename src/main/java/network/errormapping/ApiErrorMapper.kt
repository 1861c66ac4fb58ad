/*
 * Turns any Throwable from a network call into an ApiException, so callers handle one error type.
 * IO failures become ConnectionError, and an ApiException passes through unchanged. An HTTP
 * failure becomes RaldevioError when its error body parses through the Moshi adapter, and
 * UnknownError otherwise. Anything else is wrapped as UnknownError.
 */
package network.errormapping

import app.logging.Logger
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.api.network.models.InternalRaldevioError
import com.squareup.moshi.JsonAdapter
import java.io.IOException
import app.functions.Mapper
import okhttp3.ResponseBody
import retrofit2.HttpException

class ApiErrorMapper(
    private val internalRaldevioErrorJsonAdapter: JsonAdapter<InternalRaldevioError>,
    private val logger: Logger
) : Mapper<Throwable, ApiException> {

    override fun map(objectToMap: Throwable): ApiException =
        objectToMap.toApiException()

    private fun Throwable.toApiException(): ApiException =
        when (this) {
            is IOException -> ApiException.ConnectionError(this)
            is HttpException -> fromHttpException()
            is ApiException -> this
            else -> ApiException.UnknownError(this)
        }

    private fun HttpException.fromHttpException() =
        parseRaldevioError(response()?.errorBody())?.let {
            // The HttpException's own cause, which may be null, is passed on, not the
            // HttpException itself.
            ApiException.RaldevioError(
                it.errorDetails,
                cause
            )
        } ?: ApiException.UnknownError(this)

    private fun parseRaldevioError(errorString: ResponseBody?): InternalRaldevioError? =
        errorString?.let {
            try {
                // string() reads the whole error body, which OkHttp allows only once; a body
                // holding JSON null gives null here and so ends as UnknownError.
                internalRaldevioErrorJsonAdapter.fromJson(it.string())
            } catch (e: Exception) {
                logger.log("ApiExceptionMapper", "Could not parse RaldevioError", e)
                null
            }
        }
}
