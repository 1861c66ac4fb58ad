/*
 * A disposing view model that holds the checkout model, a settings-update use case and a
 * payment-params repository as private constructor dependencies.
 */
package checkout.flow

import app.lifecycle.DisposingViewModel
import app.model3.CheckoutModel
import repositories.ParamsRepositoryPayment
import settings.UpdateSettingUseCase

internal class PaymentSessionViewModel(
    private val checkoutModel: CheckoutModel,
    private val getCheckoutSessionConfigUseCase: UpdateSettingUseCase,
    private val paramsRepositoryPayment: ParamsRepositoryPayment,
) : DisposingViewModel()
