package app.di9

import application.ApplicationInterface
import android.content.Context
import app.logging.Logger
import com.raldevio.android.app.managers.CoroutineDownloader
import com.raldevio.android.app.managers.GoogleServicesManager
import com.raldevio.android.app.managers.PayTicketShareManager
import com.raldevio.android.app.managers.TicketShareManager
import com.google.android.gms.pay.Pay
import N1.n_2

object GoogleServicesModule {

    /**
     * The Pay client is bound to the given context, so pass an application context to avoid
     * holding an activity.
     */
    fun providePayClient(context: Context): TicketShareManager {
        val client = Pay.getClient(context)
        return PayTicketShareManager(client)
    }

    /**
     * The web client ID is a literal placeholder string and must be replaced with a real OAuth
     * client ID for sign-in to work.
     */
    fun provideGoogleServicesManager(
        context: Context,
        applicationInterface: ApplicationInterface,
        logger: Logger
    ): CoroutineDownloader =
        GoogleServicesManager(context, "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com", { n_2.a.a(context) }, applicationInterface, logger)
}
