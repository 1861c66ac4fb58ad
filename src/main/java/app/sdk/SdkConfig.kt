/*
 * Bundles SDK options; the flags default to false, and language and styles default to null.
 */
package app.sdk

data class SdkConfig(
    val saveCardEnabled: Boolean = false,
    val keepLoader: Boolean = false,
    val isDynamicViewEnabled: Boolean = false,
    val language: Language? = null,
    val styles: Styles? = null,
)
