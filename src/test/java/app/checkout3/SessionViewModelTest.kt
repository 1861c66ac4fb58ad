/*
 * Fakes PaymentRepository and records the first three arguments of each registerSessionToken call:
 * the checkout session, a request id, and the token.
 */
package app.checkout3

import app.model3.CheckoutModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import payments.repository.PaymentRepository
import testing.fake

/** The payment session token goes out for the checkout's session, each time with a new request id. */
class SessionViewModelTest {
    @Test
    fun registersTheTokenForTheCheckoutSession() = runBlocking {
        val sent = mutableListOf<List<Any?>>()
        val vm = SessionViewModel(fake<PaymentRepository> { name, a -> if (name == "registerSessionToken") sent += a.take(3); null }, CheckoutModel("cs-1", "CO"))
        // Two calls with the same token must still carry different request ids.
        vm.registerSession("tok"); vm.registerSession("tok")
        assertEquals(listOf("cs-1", "cs-1"), sent.map { it[0] })
        assertEquals(listOf("tok", "tok"), sent.map { it[2] })
        assertNotEquals(sent[0][1], sent[1][1])
    }
}
