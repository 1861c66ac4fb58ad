/*
 * Builds a Tracker by calling provideDeviceTracker on the supplied AnalyticsModule with the
 * application, its config, the logger and the user manager. checkNotNullFromProvides turns a null
 * from the module into an exception.
 */
package app.di4;

import android.app.Application;

import application.ApplicationInterface;
import app.logging.Logger;
import app.session.UserDataManager;
import app.tracking2.Tracker;

public abstract class ProvidesApplicationUseCaseFactory implements dagger.internal.Provider {
   public static Tracker provide(
      AnalyticsModule instance,
      Application application,
      ApplicationInterface appConfig,
      Logger logger,
      UserDataManager userManager
   ) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeviceTracker(application, appConfig, logger, userManager));
   }
}
