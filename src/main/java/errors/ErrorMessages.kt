/*
 * Maps throwables to user-facing strings and tracking events. ApiException.ConnectionError gets
 * the connection message and everything else gets a fallback. A RaldevioError adds its type and
 * code to the details and to tracking.
 */
package errors

import app.analytics.FailRequest
import app.analytics.steps.FlowArea
import app.resources3.ResourceProvider
import app.tracking2.Tracker
import com.raldevio.android.R
import com.raldevio.android.api.network.models.ApiException

/** The message shown for a failed call: a connection failure says so, anything else gets the generic error. */
fun Throwable.toErrorMessage(resources: ResourceProvider, fallbackResId: Int = R.string.error_generic): String = when (this) {
    is ApiException.ConnectionError -> resources.getString(R.string.connection_failed)
    else -> resources.getString(fallbackResId)
}

/** The same message; with [includeDetails] an API error adds its type and code, for support. */
fun Throwable.errorMessage(resources: ResourceProvider, includeDetails: Boolean = false): String {
    val message = toErrorMessage(resources)
    // The suffix is added only with includeDetails and a RaldevioError, always on top of the
    // error_generic fallback; for example, message M, type T and code C give "M (T C)".
    return if (includeDetails && this is ApiException.RaldevioError) "$message (${error.type} ${error.code})" else message
}

/** The title over an error message. */
fun Throwable.errorTitle(resources: ResourceProvider): String = resources.getString(R.string.general_error_title)

/** Tracks the failure in [area]: the API error type, else the throwable's class name. */
fun Throwable.trackError(tracker: Tracker, area: FlowArea) =
    tracker.track(FailRequest(area, if (this is ApiException.RaldevioError) error.type else javaClass.simpleName))
