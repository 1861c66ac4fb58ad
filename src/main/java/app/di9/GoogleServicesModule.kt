/*
 * Provides two Google-backed bindings: a TicketShareManager around the Pay API client, and a
 * CoroutineDownloader backed by GoogleServicesManager with a fixed web client ID string.
 */
package app.di9

import application.ApplicationInterface
import android.content.Context
import app.logging.Logger
import com.raldevio.android.app.managers.CoroutineDownloader
import com.raldevio.android.app.managers.GoogleServicesManager
import com.raldevio.android.app.managers.GooglePayTicketShareManager
import com.raldevio.android.app.managers.TicketShareManager
import com.google.android.gms.pay.Pay
import androidx.credentials.CredentialManager

object GoogleServicesModule {

    fun providePayClient(context: Context): TicketShareManager {
        // The Pay client is built from the given context each time this provider runs.
        val client = Pay.getClient(context)
        return GooglePayTicketShareManager(client)
    }

    /**
     * CredentialManager is passed as a lambda, so it is created from this same context only when
     * GoogleServicesManager invokes it.
     */
    fun provideGoogleServicesManager(
        context: Context,
        applicationInterface: ApplicationInterface,
        logger: Logger
    ): CoroutineDownloader =
        GoogleServicesManager(context, "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com", { CredentialManager.create(context) }, applicationInterface, logger)
}
