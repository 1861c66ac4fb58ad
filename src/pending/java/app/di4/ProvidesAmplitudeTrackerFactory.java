package app.di4;

import com.raldevio.android.core.logging.DatadogLogger;
import com.raldevio.android.core.logging.FirebaseLogger;
import com.raldevio.android.tracking.trackers.amplitude.SessionIdListener;

/**
 * Static provider that builds the SessionIdListener from both loggers and the app preferences.
 */
public abstract class ProvidesAmplitudeTrackerFactory implements pi.d_2 {
   public static SessionIdListener provide(
      FirebaseLogger firebaseLogger,
      DatadogLogger datadogLogger,
      ei.a_2 appPreferences
   ) {
      return pi.c_2.c(
         LoggerModule.instance.provideSessionIdListener(firebaseLogger, datadogLogger, appPreferences)
      );
   }
}
