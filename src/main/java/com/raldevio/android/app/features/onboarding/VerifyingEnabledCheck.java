/*
 * Reports verification as enabled; isEnabled returns true unconditionally.
 */
package com.raldevio.android.app.features.onboarding;

public abstract class VerifyingEnabledCheck {
  public static boolean isEnabled() {
    return true;
  }
}
