// Stand-in for Adyen Checkout v5 checkout-core (com.adyen.checkout:checkout-core:5.20.0, not served):
// the environment a checkout talks to, given by its base URL.
package com.adyen.checkout.core

import android.os.Parcelable
import java.net.URL
import kotlinx.parcelize.Parcelize

@Parcelize
class Environment(val checkoutShopperBaseUrl: URL) : Parcelable {
    /**
     * Only TEST exists here; Adyen's class also defines live regional environments.
     */
    companion object {
        /** Adyen's test environment. */
        @JvmField
        val TEST = Environment(URL("https://checkoutshopper-test.adyen.com/checkoutshopper/"))
    }
}
