package app.di4;

import android.app.Application;

import app.config.ApplicationInterface;

/**
 * Static provider that builds the ApplicationInterface from the Application.
 */
public abstract class ProvidesAppConfigFactory implements pi.d_2 {
   public static ApplicationInterface provide(PlatformModule instance, Application application) {
      return pi.c_2.c(instance.provideApplicationInterface(application));
   }
}
