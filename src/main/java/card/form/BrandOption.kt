/*
 * Plain value pairing a card brand's code with its display name.
 */
package card.form

data class BrandOption(val code: String, val name: String)
