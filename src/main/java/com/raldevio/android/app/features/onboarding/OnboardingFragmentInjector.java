/*
 * Declares the single method that injects dependencies into an OnboardingStartFragment.
 */
package com.raldevio.android.app.features.onboarding;

public interface OnboardingFragmentInjector {
  void injectFragment(OnboardingStartFragment fragment);
}
