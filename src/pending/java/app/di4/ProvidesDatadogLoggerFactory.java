package app.di4;

import com.raldevio.android.core.logging.DatadogLogger;

/**
 * Static provider that hands the Datadog logger from LoggerModule to the graph.
 */
public abstract class ProvidesDatadogLoggerFactory implements pi.d_2 {
   public static DatadogLogger provide() {
      return pi.c_2.c(LoggerModule.instance.provideDatadogLogger());
   }
}
