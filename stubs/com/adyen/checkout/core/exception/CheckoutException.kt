// Stand-in for Adyen Checkout v5 checkout-core (com.adyen.checkout:checkout-core:5.20.0, not served):
// the checkout exceptions.
package com.adyen.checkout.core.exception

open class CheckoutException(errorMessage: String, cause: Throwable? = null) : RuntimeException(errorMessage, cause)

class ComponentException(errorMessage: String, cause: Throwable? = null) : CheckoutException(errorMessage, cause)
