/*
 * Card flow options, with visualizationMode held as a FlowMode enum instead of a string.
 */
package app.settings2

import app.card.FlowMode

data class SDKCardSettings(
    val saveOnSuccess: Boolean?,
    val visualizationMode: FlowMode?,
    val creditCardOnlyProcessing: Boolean?,
    val enableOcr: Boolean?
)
