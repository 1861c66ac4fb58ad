/*
 * Reads through to the repository on every access, so it always reflects the latest saved
 * settings.
 */
package settings

import app.settings2.SDKSettingsObject
import repository.ParamsSdkSettingsRepository

/** Hands the screens the SDK settings the checkout session loaded (null until it has). */
class SettingsProvider(private val repository: ParamsSdkSettingsRepository) {
    val settings: SDKSettingsObject?
        get() = repository.get()?.settings
}
