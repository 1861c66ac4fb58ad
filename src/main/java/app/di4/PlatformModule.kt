/*
 * Turns the Application and its Context into the platform objects other providers depend on. The
 * methods keep no state, so each call builds or looks up a fresh object, and the caller must keep
 * one if it is to be shared.
 */
package app.di4

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import application.ApplicationInterface
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Platform objects of the root component: the application scope, its facts and system services. */
class PlatformModule {
    /** Lives as long as the process; a failing child does not cancel the others. */
    fun provideApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * The cast throws ClassCastException unless the running Application class implements
     * ApplicationInterface.
     */
    fun provideApplicationInterface(application: Application): ApplicationInterface = application as ApplicationInterface

    /**
     * getSystemService returns a platform object, and the cast narrows it to NotificationManager.
     */
    fun provideNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Each call builds a new FirebaseOptions from the fixed values set here.
     */
    fun provideFirebaseOptions(): FirebaseOptions =
        FirebaseOptions.Builder()
            .setApplicationId("FIREBASE_APPLICATION_ID")
            .setApiKey("FIREBASE_API_KEY")
            .setProjectId("FIREBASE_PROJECT_ID")
            .build()
}
