/*
 * Static setters that write dependencies into fields of an OnboardingActivity, one field per
 * method. Each stores its argument as given, with no null check, and a later call replaces the
 * earlier value.
 */
package com.raldevio.android.app.features.onboarding;

import javax.inject.Provider;

import com.raldevio.android.app.deeplinking.PendingDeeplinkHolder;
import com.raldevio.android.app.managers.UrlNavigator;

public abstract class OnboardingActivityFieldInjector {
  /**
   * Fills coroutineDispatcherProvider; the parameter name does not match the field it sets.
   */
  public static void injectPrimaryTracker(OnboardingActivity instance,
      Provider primaryTracker) {
    instance.coroutineDispatcherProvider = primaryTracker;
  }

  public static void injectSessionManager(OnboardingActivity instance,
      UrlNavigator sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectSecondaryTracker(OnboardingActivity instance,
      Provider secondaryTracker) {
    instance.deeplinkDispatcher = secondaryTracker;
  }

  public static void injectDeepLinkHandler(OnboardingActivity instance,
      PendingDeeplinkHolder deepLinkHandler) {
    instance.deferredDeeplinkManager = deepLinkHandler;
  }

  public static void injectTertiaryTracker(OnboardingActivity instance,
      Provider tertiaryTracker) {
    instance.logger = tertiaryTracker;
  }

  public static void injectQuaternaryTracker(OnboardingActivity instance,
      Provider quaternaryTracker) {
    instance.tracker = quaternaryTracker;
  }
}
