/*
 * Static provider that asks the shared LoggerModule instance for a SessionIdListener built from
 * both loggers and the lazy preferences. Dagger's checkNotNullFromProvides throws instead of
 * returning a null result.
 */
package app.di4;

import com.raldevio.android.core.logging.DatadogLogger;
import com.raldevio.android.core.logging.FirebaseLogger;
import com.raldevio.android.tracking.trackers.amplitude.SessionIdListener;

public abstract class ProvidesAmplitudeTrackerFactory implements dagger.internal.Provider {
   public static SessionIdListener provide(
      FirebaseLogger firebaseLogger,
      DatadogLogger datadogLogger,
      dagger.Lazy appPreferences
   ) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(
         LoggerModule.instance.provideSessionIdListener(firebaseLogger, datadogLogger, appPreferences)
      );
   }
}
