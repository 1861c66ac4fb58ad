// Stand-in for Adyen Checkout v5 action-core (com.adyen.checkout:action-core:5.20.0, not served):
// the settings of a payment's follow-up actions (3DS, redirects); the app adds no action's own.
package com.adyen.checkout.action.core

import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.internal.BaseConfigurationBuilder
import com.adyen.checkout.components.core.internal.Configuration
import com.adyen.checkout.core.Environment
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
class GenericActionConfiguration(
    override val shopperLocale: Locale?,
    override val environment: Environment,
    override val clientKey: String,
    override val amount: Amount?,
) : Configuration {
    fun getAllConfigurations(): List<Configuration> = emptyList()

    class Builder(shopperLocale: Locale?, environment: Environment, clientKey: String) :
        BaseConfigurationBuilder<GenericActionConfiguration, Builder>(shopperLocale, environment, clientKey) {
        override fun buildInternal() = GenericActionConfiguration(shopperLocale, environment, clientKey, amount)
    }
}
