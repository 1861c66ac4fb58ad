/*
 * A disposing view model wiring the checkout model, a 3-D Secure repository, token creation, fraud
 * params, a payment repository and three optional analytics dependencies, plus language and
 * device-fingerprint strings.
 */
package checkout.flow

import app.lifecycle.DisposingViewModel
import app.model3.CheckoutModel
import payment.threeds.CompleteThreeDsRepository as ThreeDSecureSetupRepository
import repository.ParamsRepositoryFraud
import app.checkout2.ExtendedSessionCreator as CreateTokenUseCase
import analytics.events.ErrorReporter
import analytics.events.EventHandler
import analytics.events.Initializer
import payments.repository.PaymentRepository

/**
 * The three analytics parameters default to null and sit before required ones, so a caller that
 * omits any of them must pass every later argument by name.
 */
internal class TokenizedPaymentViewModel(
    private val checkoutModel: CheckoutModel,
    private val threeDSecureSetupRepository: ThreeDSecureSetupRepository,
    private val optionalSetupRepository: ErrorReporter? = null,
    private val optionalRepository: EventHandler? = null,
    private val optionalUseCase: Initializer? = null,
    private val createTokenUseCase: CreateTokenUseCase,
    private val paramsRepositoryFraud: ParamsRepositoryFraud,
    private val paymentRepository: PaymentRepository,
    private val language: String,
    private val deviceFingerCyberSource: String
) : DisposingViewModel()
