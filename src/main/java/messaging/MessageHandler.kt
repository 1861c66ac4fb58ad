/*
 * A fun interface, so any lambda that takes a RemoteMessage can serve as a handler.
 */
package messaging

import com.google.firebase.messaging.RemoteMessage

/** Handles one push message that a messaging service received. */
fun interface MessageHandler {
    fun handle(message: RemoteMessage)
}
