/*
 * Reads OnlineBankingPLDetails from a CheckoutConfiguration through its get, using the
 * "onlineBanking_PL" key.
 */
package onlinebanking

import app.checkout.state.CheckoutConfiguration

internal fun CheckoutConfiguration.getOnlineBankingDetails(): OnlineBankingPLDetails {
    return get("onlineBanking_PL")
}
