/*
 * Gives injection code one static method per RaldevioApplication field, so those fields can be
 * assigned from outside the class. Each method is a plain assignment with no null check, and
 * calling one again replaces the earlier value. Some fields receive a dagger.Lazy, which delays
 * creating the object until the application calls get. Others receive the finished object
 * directly.
 */
package app.di4;

import ai.prompt.AssistantSettings;

import app.device.LocaleProvider;
import app.location.DisplayConfig;

import com.raldevio.android.RaldevioApplication;
import com.raldevio.android.app.deeplinking.PendingDeeplinkHolder;
import com.raldevio.android.app.managers.LifecycleAwareToggle;

/**
 * Static setters that write each injected dependency straight into a field of RaldevioApplication.
 */
public abstract class RaldevioApplicationSetters {
   /**
    * appFeatures is typed AssistantSettings, and the object is stored directly.
    */
   public static void setAppFeatures(RaldevioApplication instance, AssistantSettings appFeatures) {
      instance.appFeatures = appFeatures;
   }

   /**
    * The dagger.Lazy values set here and below are stored as given and are not unwrapped.
    */
   public static void setAppMigrationsHandler(RaldevioApplication instance, dagger.Lazy appMigrationsHandler) {
      instance.appMigrationsHandler = appMigrationsHandler;
   }

   /**
    * Writes the field appPreferencesInterface, not a field named appPreferences, so searching for
    * the setter's name will not find the field.
    */
   public static void setAppPreferences(RaldevioApplication instance, dagger.Lazy appPreferences) {
      instance.appPreferencesInterface = appPreferences;
   }

   public static void setAppStateManager(RaldevioApplication instance, LifecycleAwareToggle appStateManager) {
      instance.appStateManager = appStateManager;
   }

   /**
    * The scope is stored as passed. This setter neither starts nor cancels it.
    */
   public static void setApplicationScope(RaldevioApplication instance, kotlinx.coroutines.CoroutineScope applicationScope) {
      instance.applicationScope = applicationScope;
   }

   public static void setDatadogManager(RaldevioApplication instance, dagger.Lazy datadogManager) {
      instance.datadogManager = datadogManager;
   }

   public static void setDeeplinkDispatcher(RaldevioApplication instance, dagger.Lazy deeplinkDispatcher) {
      instance.deeplinkDispatcher = deeplinkDispatcher;
   }

   /**
    * The field named deferredDeeplinkManager holds a PendingDeeplinkHolder. Go by the type, not
    * the name.
    */
   public static void setDeferredDeeplinkManager(RaldevioApplication instance, PendingDeeplinkHolder deferredDeeplinkManager) {
      instance.deferredDeeplinkManager = deferredDeeplinkManager;
   }

   public static void setLocaleProvider(RaldevioApplication instance, LocaleProvider localeProvider) {
      instance.localeProvider = localeProvider;
   }

   /**
    * locationManager is a DisplayConfig. The name and the type differ.
    */
   public static void setLocationManager(RaldevioApplication instance, DisplayConfig locationManager) {
      instance.locationManager = locationManager;
   }

   public static void setLogger(RaldevioApplication instance, dagger.Lazy logger) {
      instance.logger = logger;
   }

   public static void setTracker(RaldevioApplication instance, dagger.Lazy tracker) {
      instance.tracker = tracker;
   }

   public static void setValidateUserSessionUseCase(RaldevioApplication instance, dagger.Lazy validateUserSessionUseCase) {
      instance.validateUserSessionUseCase = validateUserSessionUseCase;
   }

   /**
    * The HiltWorkerFactory is stored directly, not wrapped in a dagger.Lazy.
    */
   public static void setWorkerFactory(RaldevioApplication instance, androidx.hilt.work.HiltWorkerFactory workerFactory) {
      instance.workerFactory = workerFactory;
   }
}
