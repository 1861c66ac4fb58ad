/*
 * Opens and drives one WebSocket to the SDK's status endpoint. connect picks the payment or
 * enrollment path and turns each incoming JSON text into a ReceiveMessage for the listener. It
 * reports closing and failure alike as a disconnect. sendMessage and close then act on the socket
 * that connect stored.
 */
package country

import app.config.Environment
import com.google.gson.Gson
import com.valrenix.payments.network.socket.ReceiveMessage
import com.valrenix.payments.network.socket.SendMessage
import domain.GetCountryDataUseCase
import kotlinx.coroutines.CoroutineScope
import network.BaseUrlResolver
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/** The SDK's status socket (one at a time): payment and enrollment screens wait on it for the status of a code. */
class CountryRepositoryImpl internal constructor(
    private val environment: Environment,
    private val apiKey: String,
    private val getCountryDataUseCase: GetCountryDataUseCase,
    private val scope: CoroutineScope
) {
    private val gson = Gson()
    private var webSocket: WebSocket? = null

    fun connect(listener: SocketListener, isPayment: Boolean = true) {
        val path = if (isPayment) "v1/sdk/payments/status" else "v1/sdk/enrollments/status"
        // The https scheme of the resolved base URL becomes wss. The path is appended without a
        // slash, so the base URL must end with one.
        val request = Request.Builder().url(BaseUrlResolver.resolve(environment).replaceFirst("https", "wss") + path)
            .header("public-api-key", apiKey).build()
        webSocket = OkHttpClient().newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = listener.onOpen(TAG, response.message)
            override fun onMessage(webSocket: WebSocket, text: String) =
                listener.onMessage(TAG, gson.fromJson(text, ReceiveMessage::class.java))
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = listener.onDisconnected()
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = listener.onDisconnected()
        })
    }

    fun sendMessage(message: SendMessage) {
        // Does nothing before connect or after close, because the socket is null then.
        webSocket?.send(gson.toJson(message))
    }

    fun close(reason: String) {
        // 1000 is the WebSocket normal-closure code. The reason is cut to 120 characters because
        // OkHttp rejects a close reason longer than 123 bytes.
        webSocket?.close(1000, reason.take(120))
        webSocket = null
    }

    private companion object {
        const val TAG = "SdkSocket"
    }
}
