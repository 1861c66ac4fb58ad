/*
 * Holds the nullable mobile SDK type string copied from MobileSettingsDto.
 */
package app.settings2

data class SDKTypeSettings(
    val mobile: String?
)
