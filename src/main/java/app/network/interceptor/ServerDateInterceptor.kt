/*
 * Records the server's time as a side effect of every call and returns the response itself.
 */
package app.network.interceptor

import app.time2.TimestampHolder
import java.time.ZoneId
import java.time.ZonedDateTime
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps the server's clock: the Date header of each answer that came from the network is stored in
 * the holder. A cached answer, or one without a readable Date, leaves the holder as it was.
 */
class ServerDateInterceptor(private val serverDateTimeInterface: TimestampHolder) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // networkResponse is null for an answer served wholly from the cache, so its old Date is
        // skipped; getDate gives null when the header cannot be parsed.
        response.networkResponse?.headers?.getDate("Date")?.let {
            // The instant is kept in the device's default zone.
            serverDateTimeInterface.timestamp = ZonedDateTime.ofInstant(it.toInstant(), ZoneId.systemDefault())
        }
        return response
    }
}
