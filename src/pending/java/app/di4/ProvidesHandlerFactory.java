package app.di4;

import app.tracking2.Tracker;
import app.tracking2.TrackerDispatcher;

/**
 * Static provider that merges the five trackers into one TrackerDispatcher.
 */
public abstract class ProvidesHandlerFactory implements pi.d_2 {
   /**
    * localTracker is an ei.a_2 rather than a Tracker, so it is handed on as it is.
    */
   public static TrackerDispatcher provide(
      AnalyticsModule instance,
      Tracker sdkTracker,
      Tracker deviceTracker,
      Tracker applicationTracker,
      ei.a_2 localTracker,
      Tracker contextTracker
   ) {
      return pi.c_2.c(instance.provideTrackerComposite(sdkTracker, deviceTracker, applicationTracker, localTracker, contextTracker));
   }
}
