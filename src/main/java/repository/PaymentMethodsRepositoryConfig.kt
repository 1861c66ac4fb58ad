/*
 * Keeps the last saved payment methods in memory; each save replaces the previous value.
 */
package repository

import payments.PaymentMethods

/** Holds the payment methods the SDK information listed. */
class PaymentMethodsRepositoryConfig {
    private var paymentMethods: PaymentMethods? = null

    fun save(paymentMethods: PaymentMethods) {
        this.paymentMethods = paymentMethods
    }
}
