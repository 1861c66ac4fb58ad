/*
 * Declares the single method that injects dependencies into an OnboardingActivity.
 */
package com.raldevio.android.app.features.onboarding;

public interface OnboardingActivityComponent {

public void injectActivity(OnboardingActivity activity);
}
