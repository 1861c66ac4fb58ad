// Stand-in for Adyen Checkout v5 drop-in (com.adyen.checkout:drop-in:5.20.0, see DropIn.kt): the settings drop-in is
// started with (locale, environment, client key, the amount it shows; whether stored methods may be removed).
package com.adyen.checkout.dropin

import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.internal.BaseConfigurationBuilder
import com.adyen.checkout.components.core.internal.Configuration
import com.adyen.checkout.core.Environment
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
class DropInConfiguration(
    override val shopperLocale: Locale?,
    override val environment: Environment,
    override val clientKey: String,
    override val amount: Amount?,
    val isRemovingStoredPaymentMethodsEnabled: Boolean,
) : Configuration {
    /**
     * The builder adds only the stored-method removal flag to the base settings; the library's
     * builder also takes per-method settings, such as a card configuration.
     */
    class Builder(shopperLocale: Locale, environment: Environment, clientKey: String) :
        BaseConfigurationBuilder<DropInConfiguration, Builder>(shopperLocale, environment, clientKey) {
        private var isRemovingStoredPaymentMethodsEnabled = false

        fun setEnableRemovingStoredPaymentMethods(isEnabled: Boolean) = apply { isRemovingStoredPaymentMethodsEnabled = isEnabled }

        override fun buildInternal() =
            DropInConfiguration(shopperLocale, environment, clientKey, amount, isRemovingStoredPaymentMethodsEnabled)
    }
}
