/*
 * Reports the feature as enabled; isEnabled returns true unconditionally.
 */
package com.raldevio.android.app.features.onboarding;

public abstract class OnboardingEnabledCheck {
  public static boolean isEnabled() {
    return true;
  }
}
