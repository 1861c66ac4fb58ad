/*
 * Exposes one class-name string as a public, reassignable static field.
 */
package com.raldevio.android.app.features.onboarding;

public abstract class OnboardingFragmentClassNameHolder {
  public static String className = "com.raldevio.android.app.features.onboarding.F";
}
