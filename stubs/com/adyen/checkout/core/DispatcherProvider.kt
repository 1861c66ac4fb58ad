// Stand-in for Adyen Checkout v5 checkout-core (com.adyen.checkout:checkout-core:5.20.0, not served):
// the dispatcher drop-in's service (stubs/com/adyen/checkout/dropin) runs on.
package com.adyen.checkout.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object DispatcherProvider {
    val Main: MainCoroutineDispatcher get() = Dispatchers.Main
}
