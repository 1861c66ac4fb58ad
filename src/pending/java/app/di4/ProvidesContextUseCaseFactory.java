package app.di4;

import android.content.Context;

import app.device.CoroutineDispatcherProvider;
import app.prefs2.PreferencesStore;
import app.session.UserDataManager;
import app.tracking2.Tracker;

/**
 * Static provider for the Amplitude tracker, built with the application scope and dispatcher
 * provider.
 */
public abstract class ProvidesContextUseCaseFactory implements pi.d_2 {
   /**
    * Both ei.a_2 arguments are handed on as they are, so they are not resolved here.
    */
   public static Tracker provide(
      AnalyticsModule instance,
      Context context,
      ei.a_2 amplitudeInstance,
      UserDataManager userManager,
      PreferencesStore preferencesStore,
      ei.a_2 appPreferences,
      Kl.N_2 applicationScope,
      CoroutineDispatcherProvider dispatcherProvider
   ) {
      return pi.c_2.c(
         instance.provideAmplitudeTracker(
            context, amplitudeInstance, userManager, preferencesStore, appPreferences, applicationScope, dispatcherProvider
         )
      );
   }
}
