/*
 * A disposing view model whose private constructor dependencies are the checkout model, a payment
 * API repository, a settings gateway and an SDK-settings params repository.
 */
package checkout.flow

import app.lifecycle.DisposingViewModel
import app.model3.CheckoutModel
import repository.ParamsSdkSettingsRepository
import app.payment4.PaymentApiRepository
import settings.SettingsGateway

internal class PaymentStateViewModel(
    private val checkoutModel: CheckoutModel,
    private val getPaymentStateUseCase: PaymentApiRepository,
    private val getSettingsUseCase: SettingsGateway,
    private val paramsSdkSettingsRepository: ParamsSdkSettingsRepository,
) : DisposingViewModel()
