package app.checkout.econtext

import app.checkout.state.CheckoutConfiguration

/**
 * Returns the econtext ATM entry registered in this checkout configuration, if any.
 */
val CheckoutConfiguration.atmComponentState: AtmComponentState?
    get() = getComponent("econtext_atm") as AtmComponentState?
