/*
 * Carries the settings for the Online Banking SK component as a parcelable value, so it can be
 * written to and restored from a Parcel.
 */
package app.onlinebanking

import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import app.config.ActionConfiguration
import app.checkout.SessionConfiguration
import app.banking.core.BaseConfiguration
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * Because the constructor is private, no other code can create instances directly.
 */
@Parcelize
class OnlineBankingSKConfiguration private constructor(
    private val shopperLocale: Locale,
    private val checkoutEnvironment: Environment,
    private val clientKey: String,
    private val sessionConfiguration: SessionConfiguration,
    private val amount: Amount,
    override val inputValid: Boolean?,
    private val actionConfiguration: ActionConfiguration
) : BaseConfiguration()
