/*
 * An OkHttp interceptor that strips a marker header and, when the header reads true, limits the
 * request to the cache.
 */
package app.network.interceptor

import app.logging.Logger
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

private const val CACHE_ONLY_HEADER = "OkHttpCacheOnly"

/**
 * A request whose OkHttpCacheOnly header is "true" is answered from the HTTP cache alone
 * (only-if-cached: a miss comes back as 504). The header is taken off before the request goes on.
 */
class ForceCacheInterceptor(private val logger: Logger) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Requests without the header pass on as they are, with no copy built.
        val cacheOnly = request.header(CACHE_ONLY_HEADER) ?: return chain.proceed(request)
        val builder = request.newBuilder().removeHeader(CACHE_ONLY_HEADER)
        // toBoolean ignores case, so "TRUE" forces the cache, while "false" or "yes" only strip
        // the header.
        if (cacheOnly.toBoolean()) {
            logger.debug("ForceCacheInterceptor", "Answering %s from the cache only", request.url)
            builder.cacheControl(CacheControl.FORCE_CACHE)
        }
        return chain.proceed(builder.build())
    }
}
