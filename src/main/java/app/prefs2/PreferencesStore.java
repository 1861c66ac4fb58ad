/*
 * Declares reads and writes for onboarding and banner flags, migration and rejected-update version
 * numbers, currency, billing country, tracking consent, survey URLs, dark mode, the last in-app
 * review trigger time and voice agent feedback status. Currency and feedback status are also
 * exposed as BehaviorRelay objects, which hand each new subscriber their latest value.
 */
package app.prefs2;

import com.jakewharton.rxrelay3.BehaviorRelay;

import app.consent.TrackingConsentData;

import com.raldevio.android.domain.models.BBCurrency;
import com.raldevio.android.domain.models.enums.OnboardingStep;

import java.time.ZonedDateTime;
import java.util.Set;

/**
 * Holds persisted app settings and user state.
 */
public interface PreferencesStore {
    boolean isOnboardingSeen();

    boolean isNotificationsBannerShown();

    int getMigrationsVersion();

    void setMigrationsVersion(int version);

    int getLastRejectedUpdateVersion();

    BBCurrency getCurrency();

    void setCurrency(BBCurrency currency);

    void setTrackingConsentData(TrackingConsentData consentData);

    void addSurveyUrl(String surveyUrl);

    boolean isDarkMode();

    void setOnboardingStep(OnboardingStep onboardingStep);

    void setOnboardingSeen(boolean seen);

    void setNotificationsBannerShown(boolean shown);

    boolean hasTrackingConsentData();

    void setDarkMode(boolean enabled);

    String getBillingCountry();

    void setBillingCountry(String billingCountryISO2);

    boolean isFilterByClassBannerShown();

    void setVoiceAgentFeedbackStatus(String status);

    /**
     * The survey URLs stored through addSurveyUrl.
     */
    Set<String> getSurveyUrls();

    /**
     * This is a raw BehaviorRelay, unlike the typed one for feedback status, so callers must cast
     * what it emits themselves.
     */
    BehaviorRelay getCurrencyRelay();

    BehaviorRelay<String> getVoiceAgentFeedbackStatus();

    ZonedDateTime getLastInAppReviewTrigger();

    void setLastInAppReviewTrigger(ZonedDateTime zonedDateTime);

    void setLastRejectedUpdateVersion(int versionCode);

    TrackingConsentData getTrackingConsentData();

    /**
     * The filter-by-class banner has no setter taking a boolean, unlike the notifications banner.
     * This method is its only declared write.
     */
    void dismissFilterByClassBanner();
}
