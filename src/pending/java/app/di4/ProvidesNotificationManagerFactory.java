package app.di4;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Static provider for the system NotificationManager, got from a context.
 */
public abstract class ProvidesNotificationManagerFactory implements pi.d_2 {
   public static NotificationManager provide(PlatformModule instance, Context context) {
      return pi.c_2.c(instance.provideNotificationManager(context));
   }
}
