package app.onlinebanking

import app.checkout.state.CheckoutConfiguration

/**********
 * Returns the Online Banking SK configuration from the checkout configuration.
 *
 * @return Returns the Online Banking SK configuration from the checkout configuration.
 */
fun CheckoutConfiguration.getOnlineBankingSKConfiguration() = getConfiguration("onlineBanking_SK") as OnlineBankingSKConfiguration?
