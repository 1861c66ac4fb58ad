/*
 * Pairs a payment method model with optional country SDK information and installments data, either
 * of which may be null.
 */
package checkout.flow

import app.countries2.SdkInformation
import app.model3.PaymentMethodModel
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel

internal data class PaymentMethod(
    val model: PaymentMethodModel,
    val countryData: SdkInformation?,
    val installmentsModel: InstallmentsModel?
)
