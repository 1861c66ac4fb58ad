/*
 * Summarises an OkHttp request as method and URL. It appends the body length and media type unless
 * the body has neither.
 */
package app.format2

import okhttp3.Request
import java.io.IOException

fun formatRequest(request: Request) =
    "${request.method}•${request.url}".let {
        request.body
            ?.let { body ->
                val contentLength = try { body.contentLength()
                } catch (_: IOException) { 0L }
                val contentType = body.contentType()
                // A failed length read counts as 0, so a body with no type is then dropped.
                if (contentType == null && contentLength == 0L) null else it.plus("•${contentLength}•${contentType}")
            } ?: it
    }
