/*
 * Declares the remote config keys as three enums whose entries each carry a key string and a
 * default. defaults() joins them, so a single list can seed the config.
 */
package app.remoteconfig

/**
 * The app's remote config keys: feature flags, settings and experiments, with their defaults.
 */
object CheckoutSheet : RemoteConfigSource {
    enum class Flag(override val key: String, override val default: Any) : RemoteConfigSource.Key {
        DATADOG_ENABLED("datadog_enabled", false),
        HELP_CENTER_ARTICLES("help_center_articles", false),
        SUGGESTED_TRIPS("suggested_trips", true),
        TRIP_REMINDER("trip_reminder", true),
    }

    enum class Setting(override val key: String, override val default: Any) : RemoteConfigSource.Key {
        BRAZIL_ANTT_SUPPORT_URL("brazil_antt_support_url", ""),
        /**
         * The default is a string holding an empty JSON array.
         */
        BUS_TRACKING_OPERATORS("bus_tracking_operators", "[]"),
        CONFIRMATION_SURVEY("confirmation_survey", ""),
        /**
         * Defaults are typed Any, and a key's default decides which type find reads it as.
         */
        DATADOG_RUM_SAMPLE_RATE("datadog_rum_sample_rate", 0),
        GO_TAB_SURVEY("go_tab_survey", ""),
        INAPP_REVIEW_TRIGGER_COOLDOWN("inapp_review_trigger_cooldown", 30),
        MIN_RECOMMENDED_VERSION_CODE("min_recommended_version_code", 0),
        /**
         * The getter overrides the constructor's default, so the URL is built from BaseUrlConfig
         * each time default is read.
         */
        SPREEDLY_PAYMENT_FORM_URL("spreedly_payment_form_url", "") {
            // The backend's card form, under the API's base-URL setting (read each time the defaults are set).
            override val default: Any get() = app.di.data.BaseUrlConfig().baseUrl + "spreedly/payment-form"
        },
        VOICE_SEARCH("voice_search", "{\"enabled\":false}"),
    }

    /** Running A/B tests, whose values go along with the logs; this build runs none. */
    enum class Experiment(override val key: String, override val default: Any) : RemoteConfigSource.Key

    /**
     * Experiment has no entries, so the list is flags then settings; an entry added to any enum
     * gets its default seeded without further code.
     */
    override fun defaults(): List<RemoteConfigSource.Key> = Flag.entries + Setting.entries + Experiment.entries
}
