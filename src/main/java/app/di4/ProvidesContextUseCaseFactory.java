/*
 * Produces the Tracker that AnalyticsModule.provideAmplitudeTracker builds from these inputs,
 * passing every argument on unchanged and throwing if the module returns null.
 */
package app.di4;

import android.content.Context;

import app.device.CoroutineDispatcherProvider;
import app.prefs2.PreferencesStore;
import app.session.UserDataManager;
import app.tracking2.Tracker;

public abstract class ProvidesContextUseCaseFactory implements dagger.internal.Provider {
   /**
    * Both dagger.Lazy arguments are handed on as they are, so they are not resolved here.
    */
   public static Tracker provide(
      AnalyticsModule instance,
      Context context,
      dagger.Lazy amplitudeInstance,
      UserDataManager userManager,
      PreferencesStore preferencesStore,
      dagger.Lazy appPreferences,
      kotlinx.coroutines.CoroutineScope applicationScope,
      CoroutineDispatcherProvider dispatcherProvider
   ) {
      // No coroutine is launched here. The scope and dispatcher provider are only forwarded, so
      // the module decides how the resulting tracker uses them.
      return dagger.internal.Preconditions.checkNotNullFromProvides(
         instance.provideAmplitudeTracker(
            context, amplitudeInstance, userManager, preferencesStore, appPreferences, applicationScope, dispatcherProvider
         )
      );
   }
}
