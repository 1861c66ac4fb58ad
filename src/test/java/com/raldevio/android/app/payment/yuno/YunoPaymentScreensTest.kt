package com.raldevio.android.app.payment.yuno

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.device.LocaleProvider
import androidx.lifecycle.ViewModelProvider
import app.search.CartStateStore
import app.search.CartTripApi
import com.raldevio.android.R
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.raldevio.android.api.network.models.udm.AddTripPassengerRequestData
import com.raldevio.android.app.features.checkout.CheckoutActivity
import com.raldevio.android.app.features.checkout.CheckoutViewModel
import com.raldevio.android.app.features.common.view.ErrorView
import com.raldevio.android.app.features.confirmation.ConfirmationActivity
import com.valrenix.presentation.payment.ContinueCheckoutActivity
import com.raldevio.android.app.features.checkout.CheckoutViewModel.UiState
import com.raldevio.android.domain.models.BBCurrency
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testing.Api
import testing.PausedFrames
import testing.click
import testing.views
import testing.Screen
import testing.frames
import testing.nodes
import testing.tap
import testing.texts
import testing.resetProcess
import testing.startLocalApi

/** The Yuno payment screen as the checkout starts it for a Yuno cart: its method list, the SDK's card screens, and what the checkout does with the result. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class YunoPaymentScreensTest {
    companion object {
        private lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    /** The SDK's screens show a loader with an endless animation: frames run as the clock moves (frames()), not on every idle. */
    @get:Rule val paused = PausedFrames()

    @After
    fun reset() {
        LocalApiServer.setPaymentsAccepted(false)
        screens.forEach { it.pause().stop().destroy() } // their Compose content (and its animations) goes with them
        resetProcess()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<out Activity>>()
    private fun <T : Activity> open(type: Class<T>, intent: Intent) = Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()
    private fun button(root: View, text: String) = nodes(root).firstOrNull { n -> SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private lateinit var checkout: CheckoutActivity
    private val vm get() = ViewModelProvider(checkout)[CheckoutViewModel::class.java]

    private fun act(action: () -> Unit): UiState {
        val before = vm.uiState.value
        action()
        frames { vm.uiState.value.let { it !== before && it !is UiState.Loading && it !is UiState.UpdatingCart && it !is UiState.ProcessingPayment } }
        return vm.uiState.value!!
    }

    /** A Yuno cart for one adult a week ahead, billed in [country], opened in the checkout screen (whose start starts the payments SDK). */
    private fun openCheckout(country: String = "CA") {
        val screen = Screen()
        val carts = screen.made<CartTripApi>("H")
        val trip = "r1_0_2_" + LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7).format(DateTimeFormatter.BASIC_ISO_DATE)
        val id = carts.applyCurrency(setOf(PaymentProvider.YUNO), BBCurrency("CAD", ""), null).blockingGet().id
        carts.quoteCart(id, trip, listOf(AddTripPassengerRequestData(PassengerCategory.ADULT)), "CAD", LocaleProvider(app).locale).blockingGet()
        checkout = open(CheckoutActivity::class.java, CheckoutActivity.createIntentForCart(app, id))
        frames { vm.uiState.value is UiState.Idle }
        act { vm.changeBillingCountry(country) }
        act { vm.updatePassenger(screen.single<CartStateStore>("P0").cart!!.passengers.single().copy(firstName = "Ana", lastName = "Roy", email = "ana@example.com")) }
    }

    /** The page's navigation to [url], as the browser hands it to the page's WebViewClient. */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Confirms the checkout: the payment screen it starts. */
    private fun yunoIntent(): Intent {
        act { vm.confirmCheckout(true) } as UiState.YunoPayment
        frames { shadowOf(checkout).peekNextStartedActivityForResult() != null }
        return shadowOf(checkout).nextStartedActivityForResult.intent
    }

    /** Pays the Yuno cart by card [number] through the screens: the payment screen, handed the card screens' result. */
    private fun payByCard(intent: Intent, number: String = "4111111111111111"): Activity {
        assertEquals(YunoPaymentActivity::class.java.name, intent.component!!.className)
        val yuno = open(YunoPaymentActivity::class.java, intent)
        val root = yuno.window.decorView
        frames { "Card" in texts(root, onlyShown = true) }
        tap(root, "Card")
        val pay = app.getString(R.string.pay)
        frames { button(root, pay)?.config?.contains(SemanticsProperties.Disabled) == false }
        tap(root, pay)
        val started = shadowOf(yuno).nextStartedActivityForResult
        assertEquals("com.valrenix.presentation.payment.StartCheckoutActivity", started.intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val sdk = open(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent)
        val form = sdk.window.decorView
        // The SDK's card form: number, expiry (and CVV when asked), holder name, then its pay button.
        frames { nodes(form).count { SemanticsActions.SetText in it.config } >= 3 }
        fun fields() = nodes(form).filter { SemanticsActions.SetText in it.config }
        fun type(i: Int, v: String) = fields()[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(v))
        type(0, number)
        frames { fields()[0].config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty().endsWith(number.takeLast(4)) }
        fields()[0].config[SemanticsActions.OnImeAction].action!!.invoke() // the keyboard's Next: the card's brand is looked up
        val end = System.currentTimeMillis() + 1500
        frames { System.currentTimeMillis() > end }
        assertEquals(3, fields().size) // the stand-in's card asks no security code
        type(1, "1230")
        frames { true }
        type(2, "Ana Roy")
        val submit = app.getString(resources.R.string.paymentFormPayButtonLabel)
        frames { button(form, submit) != null }
        tap(form, submit)
        frames { sdk.isFinishing }
        shadowOf(yuno).receiveResult(started.intent, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        return yuno
    }

    /** Pays the Yuno cart by card and hands the payment screen's result back to the checkout. */
    private fun payByCard() = yunoIntent().let { intent -> finished(payByCard(intent), intent) }

    private fun finished(yuno: Activity, intent: Intent) {
        frames { yuno.isFinishing }
        shadowOf(checkout).receiveResult(intent, shadowOf(yuno).resultCode, shadowOf(yuno).resultIntent)
    }

    /** The started screens (the SDK's own among them), until the confirmation. */
    private fun confirmationStarts() =
        frames { generateSequence { shadowOf(checkout).nextStartedActivity }.any { it.component!!.className == ConfirmationActivity::class.java.name } }

    /** Billed in Mexico (a Yuno market): the card form opens and the payment is refused; retried once payments are accepted, it is made. */
    @Test
    fun cardPaymentRefusedByDefaultThenRetriedStartsTheConfirmation() {
        openCheckout("MX")
        payByCard()
        frames { vm.uiState.value is UiState.PaymentError }
        click(views(checkout.window.decorView).filterIsInstance<ErrorView>().single().let { views(it).filterIsInstance<Button>().single() })
        frames { vm.uiState.value is UiState.Idle }
        LocalApiServer.setPaymentsAccepted(true)
        payByCard()
        confirmationStarts()
    }

    @Test
    fun cardPaymentAcceptedStartsTheConfirmation() {
        LocalApiServer.setPaymentsAccepted(true)
        openCheckout()
        payByCard()
        confirmationStarts()
    }

    /**
     * The card whose issuer asks for its payer's authentication: the payment screen continues in the SDK's action screen, the issuer's
     * page. Robolectric's WebView runs no page, so the test does what the browser does: it sends the page's form (Approve) and goes where
     * the answer leads, the action's success URL; the payment made, the confirmation starts.
     */
    @Test
    fun cardAskingForAuthenticationIsPaidThroughTheIssuersPage() {
        LocalApiServer.setPaymentsAccepted(true)
        openCheckout()
        val intent = yunoIntent()
        val yuno = payByCard(intent, "4000000000003220")
        frames { shadowOf(yuno).peekNextStartedActivityForResult() != null }
        val started = shadowOf(yuno).nextStartedActivityForResult
        val action = open(ContinueCheckoutActivity::class.java, started.intent)
        frames { views(action.window.decorView).any { it is WebView } }
        val web = views(action.window.decorView).filterIsInstance<WebView>().single()
        val page = shadowOf(web).lastLoadDataWithBaseURL.data
        assertTrue(page, "Approve the payment of" in page && "ending in 3220" in page)
        val answer = Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val md = Regex("name=\"MD\" value=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val next = Regex("url=([^\"]+)\"").find(api.call("POST", answer.removePrefix(System.getProperty("raldevio.api.url")), """{"MD":"$md","authenticated":"true"}"""))!!.groupValues[1]
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(next))
        frames { action.isFinishing }
        shadowOf(yuno).receiveResult(started.intent, shadowOf(action).resultCode, shadowOf(action).resultIntent)
        finished(yuno, intent)
        confirmationStarts()
    }

    /** The issuer's page sends the payer to the bank app's store page (a market link): the store opens. */
    @Test
    fun aStoreLinkOnTheIssuersPageOpensTheStore() {
        LocalApiServer.setPaymentsAccepted(true)
        openCheckout()
        val yuno = payByCard(yunoIntent(), "4000000000003220")
        frames { shadowOf(yuno).peekNextStartedActivityForResult() != null }
        val action = open(ContinueCheckoutActivity::class.java, shadowOf(yuno).nextStartedActivityForResult.intent)
        frames { views(action.window.decorView).any { it is WebView } }
        val web = views(action.window.decorView).filterIsInstance<WebView>().single()
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request("market://details?id=com.example.bank"))
        assertEquals("market://details?id=com.example.bank", shadowOf(action).nextStartedActivity?.dataString)
    }

    /**
     * A buyer in Mexico (device locale es-MX) pays through the payments SDK: a checkout opened after it asks the API in the locale and
     * currency the app asked in before the payment (the SDK's screens, given no language of their own, keep the app's locale).
     */
    @Test
    @Config(qualifiers = "+es-rMX")
    fun aPaymentInMexicoLeavesTheLocaleAndCurrencyTheAppAsksTheApiIn() {
        LocalApiServer.setPaymentsAccepted(true)
        fun asked() = LocalApiServer.queries().last { "currency=" in it }
        openCheckout()
        act { vm.changeBillingCountry("MX") }
        val before = asked()
        payByCard()
        confirmationStarts()
        openCheckout()
        assertEquals(before, asked())
    }
}
