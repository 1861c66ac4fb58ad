/*
 * Declares a parcelable state for the econtext_atm component that keeps locale, environment,
 * client key, configuration and an optional amount.
 */
package app.checkout.econtext

import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import app.checkout.config.ComponentConfiguration
import app.checkout.core.AnalyticsConfiguration
import app.data.sources.CompositeSourceBase
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
class AtmComponentState private constructor(
    private val locale: Locale,
    private val environment: Environment,
    private val clientKey: String,
    private val paymentMethodDetails: AnalyticsConfiguration,
    private val amount: Amount?,
    override val storePaymentMethod: Boolean?,
    private val componentConfiguration: ComponentConfiguration
) : CompositeSourceBase()
