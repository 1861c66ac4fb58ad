/*
 * Holds one instruction's text plus an optional icon, given as a resource id or a URL.
 */
package ui.textfield

internal data class Instruction(val instruction: String, val iconResId: Int? = null, val iconUrl: String? = null)
