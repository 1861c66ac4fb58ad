package app.checkout.state

import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import java.util.Locale

/** The drop-in settings a checkout session returns (SessionConfigMapper builds them from its details). */
data class ComponentPrefs(
    val environment: Environment,
    val clientKey: String,
    val shouldEnableStoreDetails: Boolean?,
    val installmentConfig: InstallmentConfig?,
    val shouldRemovePaymentMethodOnError: Boolean?,
    val amount: Amount?,
    val returnUrl: String?,
    val locale: Locale?,
)
