package app.di4;

import app.tracking2.Tracker;
import app.tracking2.TrackerDispatcher;

/**
 * Static provider that merges the five trackers into one TrackerDispatcher.
 */
public abstract class ProvidesHandlerFactory implements dagger.internal.Provider {
   /**
    * localTracker is an dagger.Lazy rather than a Tracker, so it is handed on as it is.
    */
   public static TrackerDispatcher provide(
      AnalyticsModule instance,
      Tracker sdkTracker,
      Tracker deviceTracker,
      Tracker applicationTracker,
      dagger.Lazy localTracker,
      Tracker contextTracker
   ) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTrackerComposite(sdkTracker, deviceTracker, applicationTracker, localTracker, contextTracker));
   }
}
