/*
 * Root settings model combining styles, settings object, external fonts and internal settings.
 */
package app.settings2

data class SDKSettings(
    val styles: SDKStyles?,
    val settings: SDKSettingsObject?,
    val externalFonts: List<ExternalFont>?,
    val internalSettings: InternalSettings?
)
