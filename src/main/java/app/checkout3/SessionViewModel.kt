package app.checkout3

import androidx.lifecycle.ViewModel
import app.model3.CheckoutModel
import java.util.UUID
import payments.repository.PaymentRepository

/**
 * ViewModel that registers a payment session token for the current checkout session.
 *
 * A new request id (random UUID) is generated for each call to [registerSession].
 *
 * @property paymentRepository The [PaymentRepository] used to perform the API call.
 * @property checkoutModel Holds the active [CheckoutModel] containing the current checkout
 *   session identifier.
 */
class SessionViewModel(
    private val paymentRepository: PaymentRepository,
    private val checkoutModel: CheckoutModel
) : ViewModel() {
    /**
     * Generates a random request id and submits the payment session token
     * for the current checkout session.
     *
     * @param token The payment session token.
     */
    suspend fun registerSession(token: String) {
        // A fresh UUID is made on every call, so two registrations of the same token go out with
        // different request ids.
        paymentRepository.registerSessionToken(
            checkoutSession = checkoutModel.checkoutSession,
            requestId = UUID.randomUUID().toString(),
            token = token
        )
    }
}
