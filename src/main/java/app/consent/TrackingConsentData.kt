package app.consent

/**
 * Analytics/ad consent information.
 * This is a pure data class with no UI dependencies.
 */
data class TrackingConsentData(
    val analyticsStorageEnabled: Boolean,
    val adStorageEnabled: Boolean,
    val adUserDataEnabled: Boolean = adStorageEnabled,
    val adPersonalizationEnabled: Boolean = adStorageEnabled,
)
