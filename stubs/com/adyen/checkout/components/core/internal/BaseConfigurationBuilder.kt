// Stand-in for Adyen Checkout v5 components-core (com.adyen.checkout:components-core:5.20.0, not served):
// the builder base that holds the locale, environment, client key and amount of a configuration.
package com.adyen.checkout.components.core.internal

import android.content.Context
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import java.util.Locale

abstract class BaseConfigurationBuilder<C : Configuration, B : BaseConfigurationBuilder<C, B>>(
    protected var shopperLocale: Locale?,
    protected var environment: Environment,
    protected var clientKey: String,
) {
    protected var amount: Amount? = null

    constructor(environment: Environment, clientKey: String) : this(null, environment, clientKey)

    constructor(context: Context, environment: Environment, clientKey: String) :
        this(context.resources.configuration.locales[0], environment, clientKey)

    @Suppress("UNCHECKED_CAST")
    fun setAmount(amount: Amount): B = apply { this.amount = amount } as B

    fun build(): C = buildInternal()

    protected abstract fun buildInternal(): C
}
