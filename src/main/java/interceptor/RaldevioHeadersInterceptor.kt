/*
 * Rebuilds each request with extra headers and passes it on down the chain; header() replaces any
 * value of the same name, and the device id is added only when the lazy's value is a
 * DeviceIdSource.
 */
package interceptor

import device.DeviceIdSource
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the app's client id, the device id and the user agent to every request. */
class RaldevioHeadersInterceptor(
    private val clientInfo: String,
    private val deviceIdProvider: dagger.Lazy<*>,
    private val baseUserAgent: String?,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().header("X-Raldevio-Client", clientInfo)
        (deviceIdProvider.get() as? DeviceIdSource)?.let { builder.header("X-Raldevio-Device-Id", it.deviceId) }
        // A base of "A" and client info of "B" give "A B"; with no base, the request keeps its own
        // User-Agent.
        baseUserAgent?.let { builder.header("User-Agent", "$it $clientInfo") }
        return chain.proceed(builder.build())
    }
}
