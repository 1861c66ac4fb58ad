/*
 * Takes no inputs. The DatadogLogger comes from the shared LoggerModule instance and must not be
 * null.
 */
package app.di4;

import com.raldevio.android.core.logging.DatadogLogger;

public abstract class ProvidesDatadogLoggerFactory implements dagger.internal.Provider {
   public static DatadogLogger provide() {
      return dagger.internal.Preconditions.checkNotNullFromProvides(LoggerModule.instance.provideDatadogLogger());
   }
}
