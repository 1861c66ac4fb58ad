package voicecheckout

/** The voice agent's request to open checkout for the cart it created, with the last price it showed. */
data class CheckoutRequest(val cartId: String, val lastPriceSeen: Long?)
