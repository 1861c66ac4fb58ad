/*
 * Receives Firebase push messages and passes each one to a MessageHandler taken from the Hilt
 * singleton graph. When Firebase issues a new token, it asks the Iterable SDK to refresh its
 * registration; the token argument itself is not used.
 */
package com.raldevio.android.app.notifications

import dagger.hilt.android.EntryPointAccessors
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.iterable.iterableapi.IterableFirebaseMessagingService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import messaging.MessageHandler

class IterableMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        // Looks up the handler through the dependency graph, since this service is not injected
        EntryPointAccessors.fromApplication(this, MessagingEntryPoint::class.java).messageHandler().handle(message)
    }

    override fun onNewToken(token: String) {
        IterableFirebaseMessagingService.handleTokenRefresh()
    }

    /**
     * Lets this framework-created service fetch the MessageHandler binding from the application's
     * singleton component without field injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface MessagingEntryPoint {
        fun messageHandler(): MessageHandler
    }
}
