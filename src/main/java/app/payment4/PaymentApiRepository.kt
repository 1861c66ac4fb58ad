/*
 * Binds a PaymentApi to BasePaymentRepository, adding no members of its own.
 */
package app.payment4

import app.paymentapi.PaymentApi
import app.result.BasePaymentRepository

class PaymentApiRepository(
    private val paymentApi: PaymentApi,
) : BasePaymentRepository()
