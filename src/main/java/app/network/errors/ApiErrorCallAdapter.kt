/*
 * Wraps the call adapter Retrofit would otherwise use, so that errors from a Single, Observable,
 * Flowable, Completable or Maybe reach subscribers as an ApiException built by the injected
 * mapper. Along the way, HTTP errors are logged with status, API error code and request id, while
 * timeouts and other failures are logged with the request URL. A 401 also clears the auth session
 * when one was supplied.
 */
package app.network.errors

import app.logging.Logger
import app.functions.Mapper
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.core.logging.logApiError
import com.raldevio.android.core.logging.logApiTimeout
import com.raldevio.android.core.logging.logErrorWithKeys
import auth.AuthSession
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Type
import java.net.SocketTimeoutException

/**
 * Decorates a delegate CallAdapter and reports the delegate's response type, so body conversion
 * stays the same and only the error path changes.
 */
internal class ApiErrorCallAdapter(
    private val callAdapter: CallAdapter<Any, Any>,
    private val apiExceptionMapper: Mapper<in Throwable, *>,
    private val logger: Logger,
    private val unauthorizedHandler: AuthSession?
) : CallAdapter<Any, Any> {
    override fun responseType(): Type = callAdapter.responseType()

    override fun adapt(call: Call<Any>): Any {
        // Kept as a lambda so the URL string is built only when an error branch needs it.
        val requestUrl = { requestUrl(call) }

        val observable = callAdapter.adapt(call)
        // Each branch swaps an upstream error for the mapped exception and lets items and
        // completion pass through; any other adapted type is returned unchanged, with no mapping
        // or logging.
        return when (observable) {
            is Single<*> -> observable
                .onErrorResumeNext { error: Throwable -> Single.error(mapException(error, requestUrl)) }

            is Observable<*> -> observable
                .onErrorResumeNext { error: Throwable -> Observable.error(mapException(error, requestUrl)) }

            is Flowable<*> -> observable
                .onErrorResumeNext { error: Throwable ->
                    Flowable.error(
                        mapException(
                            error,
                            requestUrl
                        )
                    )
                }

            is Completable -> observable
                .onErrorResumeNext { error: Throwable ->
                    Completable.error(mapException(error, requestUrl))
                }

            is Maybe<*> -> observable
                .onErrorResumeNext { error: Throwable -> Maybe.error(mapException(error, requestUrl)) }
            else -> observable
        }
    }

    private fun requestUrl(call: Call<*>): String = call.request().url.toString()

    private fun logHttpError(
        error: HttpException,
        requestUrl: String,
        errorCode: Int,
        errorType: String
    ) {
        val httpErrorCode = error.response()?.code() ?: -1
        val requestId = error.response()!!.headers().get("x-request-id") ?: "unknown"
        logger.logApiError(
            requestUrl = requestUrl,
            statusCode = httpErrorCode,
            errorCode = errorCode,
            errorName = errorType,
            requestId = requestId
        )
    }

    /**
     * The mapper runs first and its result is cast to ApiException, so a mapper returning another
     * type fails here with ClassCastException; which log is written depends on the original
     * throwable, not the mapped one.
     */
    private fun mapException(throwable: Throwable, requestUrl: () -> String): ApiException {
        val error = apiExceptionMapper.map(throwable) as ApiException
        when (throwable) {
            is HttpException -> {
                if (throwable.code() == 401) {
                    unauthorizedHandler?.clearSession()
                }
                // This is OkHttp's cache miss for a cache-only request, so the mapped error is
                // returned without being logged.
                if (throwable.code() == 504 && throwable.message().contains("Unsatisfiable Request (only-if-cached)")) {
                    return error
                }
                // Prefers the URL of the request recorded on the raw response and falls back to
                // the call's own request URL.
                val requestUrl = throwable.response()?.raw()?.request?.url?.toString() ?: requestUrl()
                // When the mapped error is not a RaldevioError, the log gets -1 as the code and
                // "?" as the type.
                val errorCode = (error as? ApiException.RaldevioError)?.error?.code ?: -1
                val errorType = (error as? ApiException.RaldevioError)?.error?.type ?: "?"
                logHttpError(throwable, requestUrl, errorCode, errorType)
                return error
            }
            is SocketTimeoutException -> {
                logger.logApiTimeout(requestUrl(), ApiException.ConnectionError(throwable))
                return error
            }
            else -> {
                val requestUrl = requestUrl()
                logger.logErrorWithKeys(
                    "RaldevioErrorAdapter",
                    throwable,
                    mapOf("request_url" to requestUrl),
                    "Request: $requestUrl failed"
                )
                return error
            }
        }
    }
}
