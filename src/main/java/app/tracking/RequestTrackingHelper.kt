package app.tracking

import app.format2.formatRequest
import com.datadog.android.rum.resource.ResourceId as LogContext
import okhttp3.Request as HttpRequest
import java.util.UUID

/**
 * Converts an [HttpRequest] into a [LogContext], creating a request id when asked to and none is attached.
 */
fun HttpRequest.toTrackingInfo(
        generateIfMissing: Boolean
): LogContext {
    // The id is reused when one is attached, so repeated calls keep one id per request.
    var uuid = tag(UUID::class.java)
    if (uuid == null && generateIfMissing) {
        // The generated id is not attached to the request, so a later call generates a different
        // one.
        uuid = UUID.randomUUID()
    }

    val path = formatRequest(this)
    return LogContext(
            path,
            uuid?.toString()
    )
}
