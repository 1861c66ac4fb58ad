/*
 * Holds the nullable dark mode flag copied from UiSettingsDto.
 */
package app.settings2

data class SDKUiSettings(
    val darkMode: Boolean?
)
