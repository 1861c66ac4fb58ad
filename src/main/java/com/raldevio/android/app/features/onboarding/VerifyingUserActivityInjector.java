/*
 * Declares the single method that injects dependencies into a VerifyingUserActivity.
 */
package com.raldevio.android.app.features.onboarding;

public interface VerifyingUserActivityInjector {
  void injectActivity(VerifyingUserActivity activity);
}
