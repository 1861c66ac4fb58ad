/*
 * Stores the app's user settings in a lazily created preferences store named "userPrefs", with one
 * key per setting read and written through the store's helpers. The store and its chain of
 * migrations are built on the first access to any setting, so constructing the class does no store
 * work. Currency and voice-agent feedback status also go through relays: their setters persist the
 * value and then emit it, and each relay starts from the stored value when it is first requested.
 * Tracking consent and banner timestamps go through TrackingConsentCodec for string encoding and
 * epoch-millisecond conversion.
 */
package app.prefs2

import android.content.Context
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.enums.OnboardingStep
import app.search.CurrencyProvider
import app.prefs.PreferenceStore
import app.time.DateTimeService
import ai.prompt.AssistantSettings
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import com.jakewharton.rxrelay3.BehaviorRelay as Subject
import app.consent.TrackingConsentData

class AppPreferences(
    context: Context,
    private val scope: CoroutineScope,
    private val currenciesRepository: CurrencyProvider,
    private val appFeatures: AssistantSettings,
    private val dateTimeService: DateTimeService,
    private val dataStoreFactory: PreferenceStore.Factory = PreferenceStore.Factory()
) : PreferencesStore {

    companion object {
        // region preference keys
        private val CURRENCY = stringPreferencesKey("PREF_CURRENCY")
        private val DARK_MODE = booleanPreferencesKey("PREF_DARK_MODE")
        private val SURVEYS = stringSetPreferencesKey("PREF_SURVEYS")
        private val LAST_INAPP_REVIEW_TRIGGER = stringPreferencesKey("PREF_LAST_INAPP_REVIEW_TRIGGER")
        private val BILLING_COUNTRY = stringPreferencesKey("PREF_BILLING_COUNTRY")
        private val LAST_REJECTED_UPDATE = intPreferencesKey("PREF_LAST_REJECTED_UPDATE")
        private val ONBOARDING_STATUS = stringPreferencesKey("PREF_ONBOARDING_STATE")
        private val NOTIFICATION_BANNER = booleanPreferencesKey("PREF_NOTIFICATION_BANNER")
        private val TRACKING_CONSENT_DATA = stringPreferencesKey("PREF_TRACKING_CONSENT_DATA")
        private val ONBOARDING_V2_SEEN = booleanPreferencesKey("PREF_ONBOARDING_V2_SEEN")
        private val MIGRATIONS_VERSION = intPreferencesKey("PREF_APP_MIGRATIONS_VERSION")
        private val FILTER_BY_CLASS_BANNER = booleanPreferencesKey("PREF_FILTER_BY_CLASS_BANNER")
        private val FILTER_BY_CLASS_BANNER_NEXT_TIMESTAMP = longPreferencesKey("PREF_FILTER_BY_CLASS_BANNER_NEXT_TIMESTAMP")
        private val VOICE_AGENT_FEEDBACK = stringPreferencesKey("voice_agent_feedback_status")
        // endregion
    }

    /**
     * Created on first use with whatever getCurrency resolves at that moment; after that, new
     * values reach it only through setCurrency.
     */
    private val currencySubject = lazy { Subject.createDefault(getCurrency()) }

    /**
     * The numbered migrations are listed in ascending target version: legacy currency (1),
     * onboarding state (2), loyalty reset (3) and onboarding step (4). Each numbered migration
     * checks the stored version, so it is skipped once that version has been reached. The
     * unnumbered SharedPreferencesMigration copies the legacy SharedPreferences file of the same
     * name.
     */
    private val dataStore: Lazy<PreferenceStore> = lazy {
        dataStoreFactory.create(
            context = context,
            scope = scope,
            fileName = "userPrefs",
            migrations = listOf(
                createPreferenceStore(context = context),
                SharedPreferencesMigration(context, "userPrefs"),
                OnboardingStateMigration(),
                LoyaltyNotificationMigration(),
                OnboardingStepMigration()
            )
        )
    }
    /**
     * Starts from the stored feedback status, or "HIDDEN" when none is stored.
     */
    private val statusSubject = lazy {
        Subject.createDefault(dataStore.value.readPreference(VOICE_AGENT_FEEDBACK) ?: "HIDDEN")
    }

    override fun getSurveyUrls(): Set<String> {
        return dataStore.value.readPreferenceOr(SURVEYS, emptySet())
    }

    /**
     * Yields INITIAL when nothing is stored, or when the stored name matches no OnboardingStep
     * constant; in that case valueOf throws and runCatching turns the failure into null.
     */
    fun getOnboardingStep(): OnboardingStep {
        return dataStore.value.readPreference(ONBOARDING_STATUS)
            ?.let { runCatching { OnboardingStep.valueOf(it) }.getOrNull() }
            ?: OnboardingStep.INITIAL
    }

    /**
     * Stored as the codec's comma-separated string, which getTrackingConsentData decodes.
     */
    override fun setTrackingConsentData(trackingConsentData: TrackingConsentData) {
        dataStore.value.writePreference(TRACKING_CONSENT_DATA, TrackingConsentCodec.serializeTrackingConsent(trackingConsentData))
    }

    override fun setDarkMode(enabled: Boolean) {
        dataStore.value.writePreference(DARK_MODE, enabled)
    }

    override fun isNotificationsBannerShown(): Boolean {
        return dataStore.value.readPreferenceOr(NOTIFICATION_BANNER, false)
    }

    override fun setMigrationsVersion(version: Int) {
        dataStore.value.writePreference(MIGRATIONS_VERSION, version)
    }

    override fun getMigrationsVersion(): Int {
        return dataStore.value.readPreferenceOr(MIGRATIONS_VERSION, 0)
    }

    override fun getCurrencyRelay(): Subject<*> {
        return currencySubject.value
    }

    override fun isDarkMode(): Boolean {
        return dataStore.value.readPreferenceOr(DARK_MODE, false)
    }

    /**
     * Persists the status, then emits it to observers of getVoiceAgentFeedbackStatus.
     */
    override fun setVoiceAgentFeedbackStatus(status: String) {
        dataStore.value.writePreference(VOICE_AGENT_FEEDBACK, status)
        statusSubject.value.accept(status)
    }

    /**
     * Only the code is stored; getCurrency rebuilds the currency from it through the repository.
     */
    override fun setCurrency(currency: BBCurrency) {
        dataStore.value.writePreference(CURRENCY, currency.code)
        currencySubject.value.accept(currency)
    }

    override fun getVoiceAgentFeedbackStatus(): Subject<String> {
        return statusSubject.value
    }

    override fun dismissFilterByClassBanner() {
        // Clearing the flag makes isFilterByClassBannerShown fall through to its timestamp check.
        dataStore.value.writePreference(FILTER_BY_CLASS_BANNER, false)
        // First dismissal hides the banner for 15 days, a later one hides it for good.
        if (dataStore.value.readPreference(FILTER_BY_CLASS_BANNER_NEXT_TIMESTAMP) == null) {
            // Example: with the clock at 0 ms, the next show time is 15 × 86,400,000 =
            // 1,296,000,000 ms.
            val nextTimestamp = TrackingConsentCodec.toInstant(dateTimeService.getCurrentTimeMillis())
                .plus(15, ChronoUnit.DAYS).toEpochMilli()
            dataStore.value.writePreference(FILTER_BY_CLASS_BANNER_NEXT_TIMESTAMP, nextTimestamp)
        } else {
            // Long.MAX_VALUE is the sentinel isFilterByClassBannerShown treats as never showing the banner again.
            dataStore.value.writePreference(FILTER_BY_CLASS_BANNER_NEXT_TIMESTAMP, Long.MAX_VALUE)
        }
    }

    override fun getLastRejectedUpdateVersion(): Int {
        // Returns 0 when no rejection has been recorded.
        return dataStore.value.readPreferenceOr(LAST_REJECTED_UPDATE, 0)
    }

    /**
     * True only when onboarding is FINISHED and the flag set through setOnboardingSeen is true.
     */
    override fun isOnboardingSeen(): Boolean {
        return getOnboardingStep() == OnboardingStep.FINISHED && dataStore.value.readPreferenceOr(
            ONBOARDING_V2_SEEN,
            false
        )
    }

    override fun addSurveyUrl(surveyUrl: String) {
        // Reads, modifies and writes the whole set; adding a URL that is already present leaves
        // the set unchanged.
        dataStore.value.writePreference(SURVEYS, getSurveyUrls().toMutableSet().apply { add(surveyUrl) })
    }

    override fun getTrackingConsentData(): TrackingConsentData {
        // A missing entry is read as an empty string and decoded like any malformed value, so it
        // yields the codec's fallback consent.
        return TrackingConsentCodec.deserializeTrackingConsent(dataStore.value.readPreferenceOr(TRACKING_CONSENT_DATA, ""))
    }

    override fun getBillingCountry(): String? {
        // A country from appFeatures.geoData takes precedence; the value saved by
        // setBillingCountry is read only when geoData or its iso2 is null.
        return appFeatures.geoData?.iso2 ?: dataStore.value.readPreference(BILLING_COUNTRY)
    }

    override fun setOnboardingSeen(seen: Boolean) {
        dataStore.value.writePreference(ONBOARDING_V2_SEEN, seen)
    }

    override fun setLastRejectedUpdateVersion(versionCode: Int) {
        dataStore.value.writePreference(LAST_REJECTED_UPDATE, versionCode)
    }

    override fun setLastInAppReviewTrigger(date: ZonedDateTime) {
        // Stored in ZonedDateTime.toString form so that ZonedDateTime.parse can read it back; a
        // stored string in any other form makes parse throw.
        dataStore.value.writePreference(LAST_INAPP_REVIEW_TRIGGER, date.toString())
    }

    override fun setOnboardingStep(onboardingStep: OnboardingStep) {
        dataStore.value.writePreference(ONBOARDING_STATUS, onboardingStep.name)
    }

    override fun isFilterByClassBannerShown(): Boolean {
        // With trip search disabled, the banner is hidden whatever is stored.
        if (!appFeatures.isTripSearchEnabled) return false
        // A banner that was never dismissed has no flag, so it shows.
        var showBanner = dataStore.value.readPreferenceOr(FILTER_BY_CLASS_BANNER, true)
        if (!showBanner) {
            // With no stored timestamp, the current time is used instead.
            val nextTimestamp = dataStore.value.readPreference(FILTER_BY_CLASS_BANNER_NEXT_TIMESTAMP)
                ?: dateTimeService.getCurrentTimeMillis()
            // Long.MAX_VALUE skips the comparison and keeps the banner hidden. Otherwise it shows
            // again once the stored time is strictly earlier than now: stored 1,296,000,000 and
            // now 1,296,000,001 gives true. The flag stays false, so this check repeats on every
            // call.
            if (nextTimestamp < Long.MAX_VALUE) {
                showBanner = TrackingConsentCodec.toInstant(nextTimestamp)
                    .isBefore(TrackingConsentCodec.toInstant(dateTimeService.getCurrentTimeMillis()))
            }
        }
        return showBanner
    }

    override fun getCurrency(): BBCurrency {
        // appFeatures.currency overrides the stored code; when nothing is stored, the repository
        // receives an empty code.
        return appFeatures.currency ?: currenciesRepository.getCurrencyByCode(
            dataStore.value.readPreferenceOr(CURRENCY, "")
        )
    }

    override fun setNotificationsBannerShown(enabled: Boolean) {
        dataStore.value.writePreference(NOTIFICATION_BANNER, enabled)
    }

    override fun hasTrackingConsentData(): Boolean {
        // Any non-empty stored string counts, even one the codec would reject and replace with its
        // fallback.
        return dataStore.value.readPreferenceOr(TRACKING_CONSENT_DATA, "") != ""
    }

    override fun getLastInAppReviewTrigger(): ZonedDateTime? {
        val value = dataStore.value.readPreferenceOr(LAST_INAPP_REVIEW_TRIGGER, "")
        if (value.isEmpty()) {
            return null
        }
        return ZonedDateTime.parse(value)
    }

    override fun setBillingCountry(billingCountryISO2: String) {
        dataStore.value.writePreference(BILLING_COUNTRY, billingCountryISO2)
    }

}
