/*
 * Gets the app Logger from LoggerModule.instance.provideLogger. Because the Firebase and Datadog
 * loggers are parameters, they must be provided first. A null result throws.
 */
package app.di4;

import application.ApplicationInterface;
import app.logging.Logger;

import com.raldevio.android.core.logging.DatadogLogger;
import com.raldevio.android.core.logging.FirebaseLogger;

public abstract class ProvidesLoggerFactory implements dagger.internal.Provider {
   public static Logger provide(
      FirebaseLogger firebaseLogger,
      DatadogLogger datadogLogger,
      ApplicationInterface appConfig
   ) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(LoggerModule.instance.provideLogger(firebaseLogger, datadogLogger, appConfig));
   }
}
