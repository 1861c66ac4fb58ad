/*
 * Serialises the payload map with JSONObject and sends it in a POST request that is built once and
 * reused for every attempt.
 */
package telemetry

import android.content.Context
import android.util.Log
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Posts the fingerprint payload as JSON; a network failure or a server error (5xx) is tried again,
 * up to three attempts in all. Blocks the calling thread.
 */
class RetryingSender(private val client: OkHttpClient = OkHttpClient()) {

    fun send(context: Context, payload: Map<String, Any?>, url: String): Boolean {
        val body = JSONObject(payload).toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(url).post(body).build()
        repeat(3) { attempt ->
            try {
                // A code below 500 ends the loop at once and returns whether the code was 2xx, so
                // a 4xx is not retried; use closes the response on every path.
                client.newCall(request).execute().use { if (it.code < 500) return it.isSuccessful }
            } catch (e: IOException) {
                Log.w("RetryingSender", "Fingerprint send failed (attempt ${attempt + 1})", e)
            }
        }
        // Reached after three attempts that each ended in a 5xx reply or an IOException, in any
        // mix.
        return false
    }
}
