/*
 * Routes Firebase push traffic to Braze: each received message goes to Braze's message handler,
 * and each new token becomes Braze's registered push token.
 */
package com.raldevio.android.app.notifications

import com.braze.Braze
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class AppMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, message)
    }

    override fun onNewToken(token: String) {
        Braze.getInstance(applicationContext).registeredPushToken = token
    }
}
