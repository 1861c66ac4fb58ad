/*
 * Builds the OkHttp stack. This covers a disk cache, two clients that differ only in their
 * application interceptors, the logging interceptor, the API error mapper and a file downloader.
 * Both clients come from buildClient, which adds Datadog tracing, timeouts and the shared cache,
 * then adds the given interceptors in list order. The authenticated client also runs the token,
 * server-date and force-cache interceptors. The unauthenticated client runs only Brotli, the
 * headers interceptor, Datadog and logging. OkHttpLogger forwards interceptor output to the app
 * Logger in chunks.
 */
package app.di.data

import android.content.Context
import app.network.api.GuestTokenApi
import application.ApplicationInterface
import app.cache.CacheFlusher
import com.raldevio.android.api.network.models.InternalRaldevioError
import com.raldevio.android.api.network.models.adapters.JSONObjectAdapter
import com.squareup.moshi.Moshi
import download.FileResolver
import download.OkHttpFileDownloader
import network.errormapping.ApiErrorMapper
import interceptor.RaldevioHeadersInterceptor
import app.network.interceptor.ForceCacheInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.internal.platform.Platform
import app.network.interceptor.ServerDateInterceptor
import app.network.interceptor.TokenInterceptor
import java.io.File
import java.io.StringReader
import java.util.concurrent.TimeUnit
import app.logging.Logger
import app.functions.Mapper
import app.time2.TimestampHolder
import auth.AuthSession

class HttpModule {

    /**
     * The tracing interceptor is added as a network interceptor. OkHttp calls network interceptors
     * only when a request actually goes to the network, so responses served from the cache are not
     * traced. Connect timeout is 30 s, and read and write timeouts are 60 s each.
     */
    private fun buildClient(interceptors: List<okhttp3.Interceptor>, cache: okhttp3.Cache): okhttp3.OkHttpClient {
        val builder = okhttp3.OkHttpClient.Builder()
            .addNetworkInterceptor(com.datadog.android.okhttp.trace.TracingInterceptor())
            .eventListenerFactory(com.datadog.android.okhttp.DatadogEventListener.Factory())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .cache(cache)

        // These are application interceptors, and OkHttp runs them in the order they were added.
        // Each one therefore sees the request as modified by the interceptors before it.
        interceptors.forEach {
            builder.addInterceptor(it)
        }

        return builder.build()
    }

    /**
     * Uses its own minimal Moshi with only JSONObjectAdapter, which is enough to parse the
     * InternalRaldevioError body.
     */
    fun provideApiExceptionMapper(logger: Logger): Mapper<Throwable, com.raldevio.android.api.network.models.ApiException> {
        val adapter = Moshi.Builder()
            .add(JSONObjectAdapter)
            .build()
            .adapter(InternalRaldevioError::class.java)
        return ApiErrorMapper(adapter, logger)
    }

    fun provideOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        tokenInterceptor: TokenInterceptor,
        serverDateInterceptor: ServerDateInterceptor,
        forceCacheInterceptor: ForceCacheInterceptor,
        cache: okhttp3.Cache,
        raldevioHeadersInterceptor: okhttp3.Interceptor,
    ): okhttp3.OkHttpClient {
        // BrotliInterceptor is first, so the interceptors after it, logging included, see each
        // response before it decompresses it. Logging is last, so it records the request after the
        // headers, token and other interceptors have changed it.
        return buildClient(
            listOf(
                okhttp3.brotli.BrotliInterceptor,
                raldevioHeadersInterceptor,
                tokenInterceptor,
                serverDateInterceptor,
                com.datadog.android.okhttp.DatadogInterceptor(),
                forceCacheInterceptor,
                loggingInterceptor,
            ),
            cache,
        )
    }

    fun provideRaldevioHeadersInterceptor(
        applicationInterface: ApplicationInterface,
        deviceIdProvider: dagger.Lazy<*>,
        baseUserAgent: String?,
    ): okhttp3.Interceptor = RaldevioHeadersInterceptor(applicationInterface.getClientInfo(), deviceIdProvider, baseUserAgent)

    /**
     * The cache lives in cacheDir/httpCache with a limit of 5 × 1024 × 1024 = 5,242,880 bytes. The
     * result of mkdir is ignored, so a directory that already exists is simply reused.
     */
    fun provideHttpCache(context: Context): okhttp3.Cache {
        val cacheDirectory = File(context.cacheDir, "httpCache")
        cacheDirectory.mkdir()
        return okhttp3.Cache(cacheDirectory, 5L * 1024 * 1024)
    }

    /**
     * The downloader uses the client and mapper it is given, so downloads share that client's
     * interceptors and cache.
     */
    fun provideNetworkFetcher(
        okHttpClient: okhttp3.OkHttpClient,
        apiExceptionMapper: Mapper<Throwable, Throwable>
    ): FileResolver = OkHttpFileDownloader(okHttpClient, apiExceptionMapper)

    fun provideForceCacheInterceptor(logger: Logger): ForceCacheInterceptor =
        ForceCacheInterceptor(logger)

    /**
     * Debug builds log full bodies, and other builds log headers only. The X-Raldevio-Token header
     * is redacted at either level.
     */
    fun provideLoggingInterceptor(
        logger: Logger,
        applicationInterface: ApplicationInterface,
    ): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor(OkHttpLogger(logger))
        if (applicationInterface.isDebugBuild) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            interceptor.redactHeader("X-Raldevio-Token")
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)
            interceptor.redactHeader("X-Raldevio-Token")
        }
        return interceptor
    }

    /**
     * CacheFlusher wraps the same Cache instance that the clients use.
     */
    fun provideHttpCacheStore(cache: okhttp3.Cache) = CacheFlusher(cache)

    /**
     * This client has no token, server-date or force-cache interceptors, and its list order
     * follows the same rules as the authenticated one.
     */
    fun provideUnauthenticatedOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        cache: okhttp3.Cache,
        raldevioHeadersInterceptor: okhttp3.Interceptor,
    ): okhttp3.OkHttpClient {
        return buildClient(
            listOf(
                okhttp3.brotli.BrotliInterceptor,
                raldevioHeadersInterceptor,
                com.datadog.android.okhttp.DatadogInterceptor(),
                loggingInterceptor,
            ),
            cache,
        )
    }

    fun provideServerDateInterceptor(
        serverDateTimeInterface: TimestampHolder
    ):
        ServerDateInterceptor = ServerDateInterceptor(serverDateTimeInterface)

    fun provideTokenInterceptor(
        userDataManager: AuthSession,
        napiUnauthenticatedClient: GuestTokenApi
    ): TokenInterceptor = TokenInterceptor(userDataManager, napiUnauthenticatedClient)

    /**
     * On Android, messages go to the app Logger under the "OkHttp" tag. Elsewhere, they go to
     * OkHttp's own platform log.
     */
    class OkHttpLogger(private val logger: Logger) : HttpLoggingInterceptor.Logger {
        private val tag = "OkHttp"
        private val Maximum_Message_Length = 3950

        override fun log(message: String) {
            if (Platform.isAndroid) {
                // Long messages are forwarded in chunks of at most Maximum_Message_Length characters
                if (message.length > Maximum_Message_Length) {
                    // A message of 8,000 characters, for example, is logged as 3,950, 3,950 and
                    // 100 characters. The next read returns -1, which ends the loop.
                    val sr = StringReader(message)
                    val buff = CharArray(Maximum_Message_Length)
                    var read = 0
                    while (read != -1) {
                        read = sr.read(buff, 0, Maximum_Message_Length)
                        if (read > 0) {
                            // Only the first read characters are used, because the buffer still
                            // holds characters from the previous, longer chunk.
                            logger.log(tag, buff.concatToString(0, read))
                        }
                    }
                    sr.close()
                } else {
                    logger.log(tag, message)
                }
            } else {
                Platform.get().log(message)
            }
        }
    }
}
