package app.di4;

import app.prefs2.PreferencesStore;
import app.tracking2.Tracker;

/**
 * Static provider that hands the SDK tracker, built from the pseudonym preference store, to the
 * graph.
 */
public abstract class ProvidesCoreUseCaseFactory implements pi.d_2 {
   public static Tracker provide(AnalyticsModule instance, PreferencesStore postPseudonymPreferenceStore) {
      return pi.c_2.c(instance.provideSdkTracker(postPseudonymPreferenceStore));
   }
}
