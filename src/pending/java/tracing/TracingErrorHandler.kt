/*
 * Implements RequestErrorHandler with an empty callback, so traced requests, responses and errors
 * are ignored.
 */
package tracing

import okhttp3.Response
import okhttp3.Request as B_2
import ej.b_2

class TracingErrorHandler : RequestErrorHandler {
    override fun onRequestTraced(request: B_2, span: b_2, response: Response?, error: Throwable?) {
    }
}
