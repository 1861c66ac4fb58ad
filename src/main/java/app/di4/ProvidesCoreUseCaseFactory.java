/*
 * Returns the Tracker that AnalyticsModule.provideSdkTracker builds from the given
 * PreferencesStore, and throws if the module yields null.
 */
package app.di4;

import app.prefs2.PreferencesStore;
import app.tracking2.Tracker;

public abstract class ProvidesCoreUseCaseFactory implements dagger.internal.Provider {
   public static Tracker provide(AnalyticsModule instance, PreferencesStore postPseudonymPreferenceStore) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSdkTracker(postPseudonymPreferenceStore));
   }
}
