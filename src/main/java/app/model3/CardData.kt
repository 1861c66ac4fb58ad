/*
 * Plain holder of a card's nullable type, lfd and brand strings.
 */
package app.model3

data class CardData(val type: String? = null, val lfd: String? = null, val brand: String? = null)
