/*
 * Resolves payment actions with the code and redirect handlers, using the same payment and
 * checkout each time, and checks which PaymentAction comes back. Each handler answers an action of
 * the wrong type with ErrorAction naming the class it received.
 */
package app.checkout

import android.app.Application
import app.enrollment2.RedirectType
import app.enrollment3.PaymentActionCode
import app.enrollment3.RedirectAction
import app.model3.CheckoutModel
import app.model3.PaymentModel
import app.model3.PaymentState
import app.model3.PaymentSubState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Payment actions: a code screen (PIX and PLUXEE_PA may be images, other image codes fail); a redirect opens where its method needs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentActionHandlersTest {
    private val payment = PaymentModel("p", "PIX", PaymentState.PENDING, PaymentSubState.WAITING_ADDITIONAL_STEP, null, "c-9", null, false, null)
    /**
     * code varies only the image flag and the payment method type; every other field is a fixed
     * sample value.
     */
    private fun code(type: String, image: Boolean) = PaymentActionCode(image, type, null, null, null, "000201", null, null, "BRL", 12.5, null, 600)
    private fun resolve(action: Any, handler: ActionHandler = PaymentActionCodeHandler()) = runBlocking { handler.resolve(RuntimeEnvironment.getApplication(), CheckoutModel("cs", "BR"), action, payment) }

    @Test
    fun codeScreenOrError() {
        for (c in listOf(code("PIX", true), code("PLUXEE_PA", true), code("OXXO", false)))
            assertEquals(PaymentAction.ShowStaticCodeScreen(c, "c-9", payment), resolve(c))
        // An image code for a type other than PIX or PLUXEE_PA becomes an INTERNAL_ERROR status
        // that keeps the WAITING_ADDITIONAL_STEP sub-state.
        assertEquals(PaymentAction.ReturnPaymentStatus(PaymentState.INTERNAL_ERROR, PaymentSubState.WAITING_ADDITIONAL_STEP, payment), resolve(code("OXXO", true)))
        assertEquals(PaymentAction.ErrorAction("Expected PaymentActionCode found: java.lang.String", payment), resolve("x"))
    }

    @Test
    fun redirectOpensWhereTheMethodNeeds() {
        // go builds a redirect with a fixed URL and result links, varying only the method type,
        // the link kind and the external-browser flag.
        fun go(type: String? = null, link: RedirectType? = null, external: Boolean? = null) =
            resolve(RedirectAction("https://pay.test/s", "ok", "ko", type, urlType = link, openExternalBrowser = external), RedirectActionHandler())
        // The flags decide per method. CARD opens a custom tab for a universal link but a web view
        // when external is false. BOLETO opens a custom tab when external is true but a fallback
        // app for a universal link. NEQUI with no flags opens an external app.
        assertEquals(PaymentAction.LaunchCustomTab("https://pay.test/s", "c-9", payment), go("BOLETO", external = true))
        assertEquals(PaymentAction.LaunchFallbackApp("https://pay.test/s", true, "c-9", payment), go("BOLETO", RedirectType.UNIVERSAL_LINK))
        assertEquals(PaymentAction.LaunchExternalApp("https://pay.test/s", "c-9", payment), go("NEQUI"))
        assertEquals(PaymentAction.LaunchCustomTab("https://pay.test/s", "c-9", payment), go("CARD", RedirectType.UNIVERSAL_LINK))
        assertEquals(PaymentAction.LaunchWebView("https://pay.test/s", "ok", "ko", "c-9", payment), go("CARD", external = false))
        assertEquals(PaymentAction.ErrorAction("Expected RedirectAction found: java.lang.String", payment), resolve("x", RedirectActionHandler()))
    }
}
