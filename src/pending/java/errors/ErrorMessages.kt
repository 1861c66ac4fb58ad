package errors

import app.resources3.ResourceProvider
import com.raldevio.android.R
import com.raldevio.android.api.network.models.ApiException

/** The message shown for a failed call: a connection failure says so, anything else gets the generic error. */
fun Throwable.toErrorMessage(resources: ResourceProvider): String = when (this) {
    is ApiException.ConnectionError -> resources.getString(R.string.connection_failed)
    else -> resources.getString(R.string.error_generic)
}
