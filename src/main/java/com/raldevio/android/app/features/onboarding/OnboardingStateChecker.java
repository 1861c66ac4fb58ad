/*
 * Treats onboarding as complete only when the ad user data, ad storage and ad personalization
 * consents are all enabled.
 */
package com.raldevio.android.app.features.onboarding;

import app.consent.TrackingConsentData;

public abstract class OnboardingStateChecker {
  public static final boolean isOnboardingComplete(final TrackingConsentData trackingConsentData) {
    return (allStepsDone(trackingConsentData));
  }

  private static final boolean allStepsDone(final TrackingConsentData trackingConsentData) {
    // Short-circuits: with ad storage off, ad personalization is never queried. A null argument
    // throws NullPointerException.
    return trackingConsentData.isAdUserDataEnabled() &&
        trackingConsentData.isAdStorageEnabled() &&
        trackingConsentData.isAdPersonalizationEnabled();
  }
}
