/*
 * Holds the settings in memory; save replaces them and get returns null until the first save.
 */
package repository

import app.settings2.SDKSettings

/** Holds the payments SDK settings that the checkout session loaded, for the screens that read them later. */
class ParamsSdkSettingsRepository {
    private var sdkSettings: SDKSettings? = null

    fun save(settings: SDKSettings) {
        sdkSettings = settings
    }

    /**
     * SettingsProvider reads this on every access to reach the inner settings object.
     */
    fun get(): SDKSettings? = sdkSettings

    companion object {
        /** The one shared instance the SDK's dependency registry hands out. */
        val instance = ParamsSdkSettingsRepository()
    }
}
