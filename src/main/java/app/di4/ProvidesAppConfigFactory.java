/*
 * Passes the Application to the given PlatformModule to build the ApplicationInterface, and fails
 * with an exception if the module returns null.
 */
package app.di4;

import android.app.Application;

import application.ApplicationInterface;

public abstract class ProvidesAppConfigFactory implements dagger.internal.Provider {
   public static ApplicationInterface provide(PlatformModule instance, Application application) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApplicationInterface(application));
   }
}
