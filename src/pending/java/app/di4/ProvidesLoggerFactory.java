package app.di4;

import app.config.ApplicationInterface;
import app.logging.Logger;

import com.raldevio.android.core.logging.DatadogLogger;
import com.raldevio.android.core.logging.FirebaseLogger;

/**
 * Static provider that merges the Firebase and Datadog loggers into one Logger, using the app
 * config.
 */
public abstract class ProvidesLoggerFactory implements pi.d_2 {
   public static Logger provide(
      FirebaseLogger firebaseLogger,
      DatadogLogger datadogLogger,
      ApplicationInterface appConfig
   ) {
      return pi.c_2.c(LoggerModule.instance.provideLogger(firebaseLogger, datadogLogger, appConfig));
   }
}
