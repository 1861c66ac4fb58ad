package app.checkout

import android.app.Application
import app.enrollment3.PaymentActionHtmlRequest
import app.model3.CheckoutModel
import app.model3.PaymentModel
import app.model3.PaymentState
import app.model3.PaymentSubState
import app.payment3.BodyRequestModel
import app.payment3.HeadersRequestModel
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The bank's 3-D Secure page: requested by the action's method with MD and PaReq, then shown; a failed or unsupported request shows an empty page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HtmlRequestActionHandlerTest {
    private val seen = mutableListOf<String>()
    private val bank = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { ex ->
            seen += "${ex.requestMethod} ${ex.requestURI.rawQuery ?: ex.requestBody.readBytes().decodeToString()}"
            val page = if (ex.requestURI.path == "/acs") "<form id=acs></form>".toByteArray() else "down".toByteArray()
            ex.sendResponseHeaders(if (ex.requestURI.path == "/acs") 200 else 503, page.size.toLong()); ex.responseBody.use { it.write(page) }
        }
        start()
    }
    private val payment = PaymentModel("p", "CARD", PaymentState.PENDING, PaymentSubState.WAITING_ADDITIONAL_STEP, null, "c-1", null, false, null)

    @After
    fun stop() = bank.stop(0)

    private fun show(method: String?, path: String = "/acs", headers: HeadersRequestModel? = HeadersRequestModel("application/x-www-form-urlencoded")) = runBlocking {
        HtmlRequestActionHandler().resolve(RuntimeEnvironment.getApplication(), CheckoutModel("cs", "BR"), PaymentActionHtmlRequest("ok", "ko",
            BodyRequestModel("m1", "p1"), headers, method, "http://localhost:${bank.address.port}$path"), payment)
    }

    @Test
    fun bankPageRequestedAndShown() {
        assertEquals(PaymentAction.ShowHtmlRequestScreen("ok", "ko", "<form id=acs></form>", "c-1", payment), show("POST"))
        assertEquals(PaymentAction.ShowHtmlRequestScreen("ok", "ko", "<form id=acs></form>", "c-1", payment), show("GET"))
        assertEquals(PaymentAction.ShowHtmlRequestScreen("ok", "ko", "", "c-1", payment), show("GET", "/down"))
        assertEquals(PaymentAction.ShowHtmlRequestScreen("ok", "ko", "", "c-1", payment), show("PUT"))
        assertEquals(listOf("POST MD=m1&PaReq=p1", "GET MD=m1&PaReq=p1", "GET MD=m1&PaReq=p1"), seen)
        assertEquals(PaymentAction.ErrorAction("Expected PaymentActionHtmlRequest found: java.lang.String", payment),
            runBlocking { HtmlRequestActionHandler().resolve(RuntimeEnvironment.getApplication(), CheckoutModel("cs", "BR"), "x", payment) })
    }

    @Test
    fun bankPageWithoutHeadersRequestedAndShown() {
        assertEquals(PaymentAction.ShowHtmlRequestScreen("ok", "ko", "<form id=acs></form>", "c-1", payment), show("POST", headers = null))
        assertEquals(listOf("POST MD=m1&PaReq=p1"), seen)
    }
}
