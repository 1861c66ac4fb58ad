package app.payment4

import com.valrenix.payments.network.api.PaymentApi
import app.result.BasePaymentRepository

/**
 * Same base as PaymentRepository but depends only on the payment API.
 */
class PaymentApiRepository(
    private val paymentApi: PaymentApi,
) : BasePaymentRepository()
