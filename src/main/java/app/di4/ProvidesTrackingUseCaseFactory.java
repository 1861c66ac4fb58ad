/*
 * Builds a Tracker through AnalyticsModule.provideAnalyticsTracker from the application and its
 * config, locale provider, logger, session-id listener, URL validator and lazy preferences. This
 * factory does nothing beyond forwarding these inputs.
 */
package app.di4;

import android.app.Application;

import application.ApplicationInterface;
import app.device.LocaleProvider;
import app.logging.Logger;
import app.tracking2.Tracker;

import com.raldevio.android.app.managers.UrlValidator;
import com.raldevio.android.tracking.trackers.amplitude.SessionIdListener;

public abstract class ProvidesTrackingUseCaseFactory implements dagger.internal.Provider {
   /**
    * The result of the module call is wrapped by dagger.internal.Preconditions.checkNotNullFromProvides before it is returned.
    */
   public static Tracker provide(
      AnalyticsModule instance,
      Application application,
      ApplicationInterface appConfig,
      LocaleProvider localeProvider,
      Logger logger,
      SessionIdListener sessionIdListener,
      UrlValidator urlValidator,
      dagger.Lazy appPreferences
   ) {
      // The arguments only need to match the module method's parameter order. appPreferences stays
      // a dagger.Lazy, so this call does not resolve the preferences.
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAnalyticsTracker(application, appConfig, localeProvider, logger, sessionIdListener, urlValidator, appPreferences));
   }
}
