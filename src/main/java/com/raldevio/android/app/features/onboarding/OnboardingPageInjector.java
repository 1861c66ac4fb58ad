/*
 * Declares the single method that injects dependencies into an AnalyticsConsentOnboardingFragment.
 */
package com.raldevio.android.app.features.onboarding;

public interface OnboardingPageInjector {
  void injectPage(AnalyticsConsentOnboardingFragment page);
}
