/*
 * Builds the FirebaseLogger through the shared LoggerModule from a Context and the app config. A
 * null result throws instead of being returned.
 */
package app.di4;

import android.content.Context;

import application.ApplicationInterface;

import com.raldevio.android.core.logging.FirebaseLogger;

public abstract class ProvidesFirebaseLoggerFactory implements dagger.internal.Provider {
   public static FirebaseLogger provide(Context context, ApplicationInterface appConfig) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(LoggerModule.instance.provideFirebaseLogger(context, appConfig));
   }
}
