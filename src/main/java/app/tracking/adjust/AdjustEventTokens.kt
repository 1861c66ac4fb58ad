/*
 * Groups the four Adjust event token strings that AdjustInitializer stores for later lookup.
 */
package app.tracking.adjust

data class AdjustEventTokens(
    val checkoutViewedToken: String,
    val checkoutViewedUniqueToken: String,
    val purchaseToken: String,
    val purchaseUniqueToken: String,
)
