/*
 * onDisconnected has an empty default body, so only listeners that care about a close or failure
 * need to override it.
 */
package country

import com.valrenix.payments.network.socket.ReceiveMessage

/** What the SDK's status socket reports to the screen that opened it. */
interface SocketListener {
    fun onOpen(tag: String, message: String)
    fun onMessage(tag: String, message: ReceiveMessage)
    fun onDisconnected() {}
}
