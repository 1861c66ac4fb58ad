// Stand-in for Adyen Checkout v5 components-core (com.adyen.checkout:components-core:5.20.0, not served):
// the one configuration drop-in is started with: the shared settings and each component's and action's own.
package com.adyen.checkout.components.core

import android.os.Parcelable
import com.adyen.checkout.components.core.internal.Configuration
import com.adyen.checkout.core.Environment
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
class CheckoutConfiguration private constructor(
    val environment: Environment,
    val clientKey: String,
    val shopperLocale: Locale?,
    val amount: Amount?,
    val analyticsConfiguration: AnalyticsConfiguration?,
    private val configurations: HashMap<String, Configuration>,
) : Parcelable {
    /** Runs [config] on the new configuration, which adds the components' and actions' settings. */
    constructor(environment: Environment, clientKey: String, shopperLocale: Locale?, amount: Amount?,
        analyticsConfiguration: AnalyticsConfiguration?, config: CheckoutConfiguration.() -> Unit) :
        this(environment, clientKey, shopperLocale, amount, analyticsConfiguration, HashMap()) { config() }

    fun addConfiguration(key: String, configuration: Configuration) { configurations[key] = configuration }

    fun addActionConfiguration(configuration: Configuration) { configurations[configuration.javaClass.name] = configuration }
}
