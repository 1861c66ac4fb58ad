/*
 * Extends BasePaymentRepository, holding a PaymentApi and a PaymentMethodsRepository as private
 * constructor properties, with no members of its own.
 */
package app.payment4

import app.paymentapi.PaymentApi
import app.paymentmethods.PaymentMethodsRepository
import app.result.BasePaymentRepository

class PaymentRepository(
    private val paymentApi: PaymentApi,
    private val paymentMethodsRepository: PaymentMethodsRepository
) : BasePaymentRepository()
