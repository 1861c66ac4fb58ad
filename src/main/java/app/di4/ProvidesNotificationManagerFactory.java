/*
 * Gets the NotificationManager for the given Context from PlatformModule. checkNotNullFromProvides
 * throws if the module returns null.
 */
package app.di4;

import android.app.NotificationManager;
import android.content.Context;

public abstract class ProvidesNotificationManagerFactory implements dagger.internal.Provider {
   public static NotificationManager provide(PlatformModule instance, Context context) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNotificationManager(context));
   }
}
