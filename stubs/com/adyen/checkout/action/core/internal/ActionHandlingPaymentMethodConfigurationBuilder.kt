// Stand-in for Adyen Checkout v5 action-core (com.adyen.checkout:action-core:5.20.0, not served):
// the builder base of configurations that also handle the payment's follow-up actions.
package com.adyen.checkout.action.core.internal

import android.content.Context
import com.adyen.checkout.action.core.GenericActionConfiguration
import com.adyen.checkout.components.core.internal.BaseConfigurationBuilder
import com.adyen.checkout.components.core.internal.Configuration
import com.adyen.checkout.core.Environment
import java.util.Locale

abstract class ActionHandlingPaymentMethodConfigurationBuilder<C : Configuration, B : BaseConfigurationBuilder<C, B>> :
    BaseConfigurationBuilder<C, B> {
    constructor(shopperLocale: Locale?, environment: Environment, clientKey: String) : super(shopperLocale, environment, clientKey)
    constructor(environment: Environment, clientKey: String) : super(environment, clientKey)
    constructor(context: Context, environment: Environment, clientKey: String) : super(context, environment, clientKey)

    /** Builds the settings of the follow-up actions (3DS, redirects) with this configuration's locale, environment and key. */
    protected val genericActionConfigurationBuilder = GenericActionConfiguration.Builder(shopperLocale, environment, clientKey)
}
