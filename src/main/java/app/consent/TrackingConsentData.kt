package app.consent

/**
 * Analytics/ad consent information.
 * This is a pure data class with no UI dependencies.
 */
data class TrackingConsentData(
    val isAnalyticsStorageEnabled: Boolean,
    val isAdStorageEnabled: Boolean,
    val isAdUserDataEnabled: Boolean = isAdStorageEnabled,
    val isAdPersonalizationEnabled: Boolean = isAdStorageEnabled,
)
