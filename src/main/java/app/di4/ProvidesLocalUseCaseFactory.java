/*
 * Yields the Tracker from AnalyticsModule.provideFirebaseTracker, given a Context and a Logger,
 * and turns a null module result into an exception.
 */
package app.di4;

import android.content.Context;

import app.logging.Logger;
import app.tracking2.Tracker;

public abstract class ProvidesLocalUseCaseFactory implements dagger.internal.Provider {
   public static Tracker provide(AnalyticsModule instance, Context context, Logger logger) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFirebaseTracker(context, logger));
   }
}
