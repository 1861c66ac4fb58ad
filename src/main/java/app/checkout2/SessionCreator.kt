/*
 * Defines the suspend entry point that starts a checkout session and returns the PaymentAction to
 * take next; CheckoutServiceLocator implements it.
 */
package app.checkout2

import android.content.Context
import app.checkout.PaymentAction
import app.font.FontLoader
import app.model3.CheckoutModel
import kotlinx.coroutines.CoroutineScope
import payments.repository.PaymentRepository

interface SessionCreator {
    suspend fun create(context: Context, checkoutModel: CheckoutModel, paymentRepository: PaymentRepository, fontRepository: FontLoader, coroutineScope: CoroutineScope): PaymentAction
}
