/*
 * Pairs a cart ID with an optional last seen price.
 */
package app.cart2

data class CreatedCart(
    val cartId: String,
    val lastSeenPrice: Long?
)
