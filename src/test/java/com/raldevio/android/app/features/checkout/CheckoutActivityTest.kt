/*
 * Drives CheckoutActivity under Robolectric against one local API server: each test builds the
 * intent the results screen would start checkout with, opens checkout, answers the passenger
 * dialog and then pays. Payment runs through the Adyen drop-in with the app's drop-in service,
 * through the card form's web page whose script the test performs by hand, or through credits
 * alone. Frames run only when stepped, through the PausedFrames rule, and every wait steps them
 * until a condition holds. The controller and activity set by answeredCheckout are read by all
 * later helpers, so it must run first in each test; the reset destroys the controller and refuses
 * payments again.
 */
package com.raldevio.android.app.features.checkout

import android.content.ComponentName
import android.content.Intent
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.raldevio.design.FormEditText
import com.raldevio.android.R
import com.adyen.checkout.dropin.DropInConfiguration
import com.adyen.checkout.dropin.internal.ui.DropInActivity
import com.raldevio.android.app.features.checkout.CheckoutViewModel.UiState
import com.raldevio.android.app.features.results.CurrenciesViewModel
import com.raldevio.android.app.payment.AdyenDropInService
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.model2.NavigationEvent
import app.search.SearchSessionStore
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.app.features.results.DepartureDetailsViewModel
import com.raldevio.android.app.features.results.ResultsListInjector
import com.raldevio.android.app.features.results.SearchResultsViewModel
import com.raldevio.android.domain.models.Passenger
import com.raldevio.android.domain.models.SearchLocation.IdAndTypeLocation
import com.raldevio.android.domain.models.SearchParameters
import java.time.LocalDate
import java.time.ZoneId
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Api
import testing.Screen
import testing.below
import testing.click
import testing.resetProcess
import testing.startLocalApi
import testing.nodes
import testing.PausedFrames
import testing.frames
import testing.tap
import testing.texts
import android.webkit.WebView
import android.widget.Button
import com.raldevio.android.app.features.common.view.ErrorView
import com.raldevio.android.app.features.confirmation.ConfirmationActivity
import com.raldevio.android.app.payment.spreedly.SpreedlyPaymentDialogFragment
import testing.views
import testing.click
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import testing.waitFor
import org.robolectric.android.controller.ActivityController

/** The checkout screen as the results screen starts it (a departure picked from a search), drawn and tapped against the local API. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp") // the whole checkout list (trip, passenger, add-ons, charges and pay) on one screen
class CheckoutActivityTest {
    /**
     * One server for the whole class: started before the first test and stopped after the last.
     */
    companion object {
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    /** The loading spinner animates without end; Robolectric's choreographer would run its frames on every idle: frames run in bounded steps instead. */
    @get:Rule val paused = PausedFrames()

    /**
     * Refused payments are the default each test starts from; tests that need a paid outcome turn
     * acceptance on themselves.
     */
    @After
    fun reset() {
        LocalApiServer.setPaymentsAccepted(false)
        // Only tests that opened checkout have a controller to tear down.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        resetProcess()
    }

    /** Searches Montréal to Toronto a week ahead and picks its first departure as the results screen does: the intent it starts checkout with. */
    private fun checkoutIntent(): Intent {
        val screen = Screen()
        // The date is taken in Toronto's zone, so a week ahead is the same day wherever the host
        // runs.
        val zone = ZoneId.of("America/Toronto")
        val params = SearchParameters(IdAndTypeLocation("mtl", "city"), IdAndTypeLocation("tor", "city"), LocalDate.now(zone).plusDays(7).atStartOfDay(zone),
            null, listOf(Passenger(PassengerCategory.ADULT)))
        val results = screen.vm(SearchResultsViewModel::class.java)
        // Runs the search through the results view model, which fills the session store read
        // below.
        results.actualLoadResults(params, true)
        val store = screen.single<SearchSessionStore>("E0")
        // Waits until the store holds departures for leg 0.
        waitFor { store.getLegTrips(0)?.isNotEmpty() == true }
        val details = screen.vm(DepartureDetailsViewModel::class.java)
        val events = mutableListOf<NavigationEvent>()
        // The injector records the navigation events the details view model emits in place of
        // navigating.
        details.loadDeparture(store.getLegTrips(0)!!.first().trip.id, 0, true, ResultsListInjector { events += it })
        waitFor { details.detailsLiveData.value is DepartureDetailsViewModel.ViewState.Loaded }
        // Picking the loaded departure is what makes the view model emit its checkout event.
        details.onDepartureSelected((details.detailsLiveData.value as DepartureDetailsViewModel.ViewState.Loaded).tripDetails)
        waitFor { events.isNotEmpty() }
        // Exactly one event must be emitted, and it must be NavigateToCheckout; its search
        // parameters build checkout's intent.
        return CheckoutActivity.createIntent(RuntimeEnvironment.getApplication(), (events.single() as NavigationEvent.NavigateToCheckout).searchParameters)
    }

    private lateinit var controller: ActivityController<CheckoutActivity>
    private lateinit var checkout: CheckoutActivity
    /**
     * The getters re-read the activity each time, so they track the view model and fragments as
     * they change.
     */
    private val root get() = checkout.window.decorView
    private val vm get() = ViewModelProvider(checkout)[CheckoutViewModel::class.java]
    /**
     * Checkout's dialogs are children of the nav host, the activity's first fragment.
     */
    private val dialogs get() = (checkout.supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.fragments

    /** Checkout opened from the results, its passenger's questions answered in their dialog (opened by a tap on the passenger; a signed-in user's [email] is not asked). */
    private fun answeredCheckout(email: String? = "ana@example.com") {
        controller = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent())
        checkout = controller.setup().get()
        // The passenger row only appears once checkout has loaded the cart.
        frames { nodes(root).any { it.config.getOrNull(SemanticsProperties.TestTag) == "PassengerSection.PassengerItem" } }
        tap(root, "PassengerSection.PassengerItem")
        frames { dialogs.any { it is PassengerQuestionsDialogFragment && it.dialog != null } }
        val questions = dialogs.first { it is PassengerQuestionsDialogFragment } as DialogFragment
        val form = questions.dialog!!.window!!.decorView
        frames { views(form).any { it is TextInputLayout } }
        // Maps each field's hint to its editor, so fields are found by visible label rather than
        // by position.
        val fields = views(form).filterIsInstance<TextInputLayout>().mapNotNull { l -> (l.editText as? FormEditText)?.let { l.hint.toString() to it } }.toMap()
        // Email is asked only of a guest; a null email means a signed-in user and a form with no
        // email field.
        assertEquals(setOfNotNull("First name", "Last name", email?.let { "Email" }), fields.keys)
        fields.getValue("First name").setText("Ana")
        fields.getValue("Last name").setText("Roy")
        email?.let { fields.getValue("Email").setText(it) }
        // The form's OK shows on its toolbar, as a dialog's confirm does.
        click(views(form).filterIsInstance<ActionMenuItemView>().single { it.text == checkout.getString(android.R.string.ok) })
        // The dialog must be removed and checkout idle again before the cart is checked.
        frames { !questions.isAdded && vm.uiState.value is UiState.Idle }
        // The toolbar must sit above the nav host's content.
        assertTrue(below(checkout.findViewById(R.id.toolbar)!!, checkout.findViewById(R.id.nav_host_fragment)!!))
        // For a signed-in user the email is compared with itself, so only the names are checked.
        Screen().single<app.search.CartStateStore>("P0").cart!!.passengers.single().let { assertEquals(listOf("Ana", "Roy", email ?: it.email), listOf(it.firstName, it.lastName, it.email)) }
    }

    /** Taps pay, opens the drop-in the checkout starts (bound to the service it names, as Android binds it), taps [button] there and hands its result back to the checkout. */
    private fun payThroughDropIn(button: String) {
        // The pay button is found by its test tag.
        tap(root, "CheckoutScreen.ChargesPaymentButton")
        frames { shadowOf(checkout).peekNextStartedActivityForResult() != null }
        val started = shadowOf(checkout).nextStartedActivityForResult.intent
        // Robolectric lists an activity started for a result among the started ones too.
        assertEquals(DropInActivity::class.java.name, shadowOf(checkout).nextStartedActivity.component!!.className)
        // The drop-in intent must resolve to an activity declared in the manifest.
        assertNotNull(checkout.packageManager.resolveActivity(started, 0))
        val component = started.getParcelableExtra<ComponentName>("DROP_IN_SERVICE_KEY")!!
        // The drop-in must be told to use the app's own service.
        assertEquals(ComponentName(checkout, AdyenDropInService::class.java), component)
        // The euro cart's amount must reach the drop-in configuration in EUR.
        assertEquals("EUR", started.getParcelableExtra<DropInConfiguration>("DROP_IN_CONFIGURATION_KEY")!!.amount!!.currency)
        val service = Robolectric.buildService(AdyenDropInService::class.java).create()
        // Registers the service's binder for its component, so the drop-in's bind gets this
        // service as Android would bind it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, service.get().onBind(started))
        val dropIn = Robolectric.buildActivity(DropInActivity::class.java, started).setup()
        val screen = dropIn.get().window.decorView
        // The drop-in is ready once a euro amount shows.
        frames { texts(screen, onlyShown = true).any { it.startsWith("€") } }
        views(screen).filterIsInstance<Button>().first { it.text == button }.performClick()
        frames { dropIn.get().isFinishing }
        // Hands the drop-in's result code and intent back to checkout as if it had returned.
        shadowOf(checkout).receiveResult(started, shadowOf(dropIn.get()).resultCode, shadowOf(dropIn.get()).resultIntent)
        dropIn.destroy()
        service.destroy()
    }

    /** A euro cart (the currency picked as the results screen's picker does) pays through the Adyen drop-in and the app's AdyenDropInService: refused, the payment error and its retry; closed, the cart again; paid, the confirmation starts. */
    @Test
    fun euroCartPaidThroughTheAdyenDropIn() {
        val currencies = Screen().vm(CurrenciesViewModel::class.java)
        frames { currencies.viewState.value is CurrenciesViewModel.ViewState.Data }
        // Picks EUR through the currency view model, as the results screen's picker does.
        currencies.selectCurrency((currencies.viewState.value as CurrenciesViewModel.ViewState.Data).currencies.first { it.code == "EUR" })
        answeredCheckout()
        frames { "Ana Roy" in texts(root, onlyShown = true) }
        assertTrue(texts(root, onlyShown = true).containsAll(listOf(checkout.getString(R.string.checkout_page_travel_addons_title), checkout.getString(R.string.payment_button_label))))
        // Payments are refused after the reset, so this attempt must end in the payment error.
        payThroughDropIn("Pay by card")
        frames { vm.uiState.value is UiState.PaymentError }
        val error = views(root).filterIsInstance<ErrorView>().single()
        assertTrue(error.isShown && (vm.uiState.value as UiState.PaymentError).message in texts(root, onlyShown = true))
        // The error view's single button is its retry.
        click(views(error).filterIsInstance<Button>().single())
        frames { vm.uiState.value is UiState.Idle }
        // Cancelling in the drop-in must bring back the idle cart, not an error.
        payThroughDropIn("Cancel")
        frames { vm.uiState.value is UiState.Idle && "Ana Roy" in texts(root, onlyShown = true) }
        LocalApiServer.setPaymentsAccepted(true)
        payThroughDropIn("Pay by card")
        frames { shadowOf(checkout).peekNextStartedActivity() != null }
        val confirmation = shadowOf(checkout).nextStartedActivity
        assertEquals(ConfirmationActivity::class.java.name, confirmation.component!!.className)
        // The confirmation must receive a real purchase id; zero is the default when none is
        // given.
        assertTrue(confirmation.getLongExtra("purchaseId", 0) > 0)
    }

    /**
     * Taps pay: the card form opens on the stand-in's page for the cart's amount. Robolectric's WebView runs no script, so the test
     * does what the page's script does: it posts the card to the page's token endpoint and hands the token to the form's "Android" interface.
     */
    private fun payByCard() {
        tap(root, "CheckoutScreen.ChargesPaymentButton")
        frames { dialogs.any { it is SpreedlyPaymentDialogFragment && it.dialog != null } }
        // The card form is the single WebView inside the payment dialog's window.
        val form = views((dialogs.first { it is SpreedlyPaymentDialogFragment } as DialogFragment).dialog!!.window!!.decorView).filterIsInstance<WebView>().single()
        val url = shadowOf(form).lastLoadedUrl
        val base = System.getProperty("raldevio.api.url")
        // The form's URL must carry the cart's total as its amount, followed by further
        // parameters.
        assertTrue(url, url.startsWith(base + "spreedly/payment-form?amount=" + Screen().single<app.search.CartStateStore>("P0").cart!!.charges.total + "&"))
        val page = api.call("GET", url.removePrefix(base))
        // The page's script must post to payment-methods and pass the token to the Android
        // interface; the test repeats both steps.
        assertTrue(page, "fetch('payment-methods'" in page && "Android.onPaymentMethodToken(b.transaction.payment_method.token)" in page)
        // The endpoint is resolved against the form's URL, the same relative path the page's fetch
        // uses.
        val card = api.call("POST", java.net.URI(url).resolve("payment-methods").toString().removePrefix(base),
            """{"credit_card":{"number":"4111111111111111","month":"12","year":"30","verification_value":"123","full_name":"Ana Roy","email":"ana@example.com"}}""")
        val android = shadowOf(form).getJavascriptInterface("Android")
        // Calls the interface method by reflection with the token from the server's answer.
        android.javaClass.getMethod("onPaymentMethodToken", String::class.java).apply { isAccessible = true }.invoke(android, api.field(card, "token"))
    }

    /** A card cart (the default currency's gateway): refused, its error shown, retry shows the cart; paid, the confirmation starts. */
    @Test
    fun cardRefusedShowsTheErrorThenPaidStartsTheConfirmation() {
        answeredCheckout()
        payByCard()
        // Payments are refused after the reset, so the first card attempt must fail.
        frames { vm.uiState.value is UiState.PaymentError }
        val error = views(root).filterIsInstance<ErrorView>().single()
        assertTrue(error.isShown && (vm.uiState.value as UiState.PaymentError).message in texts(root, onlyShown = true))
        click(views(error).filterIsInstance<Button>().single())
        frames { vm.uiState.value is UiState.Idle }
        LocalApiServer.setPaymentsAccepted(true)
        payByCard()
        frames { shadowOf(checkout).peekNextStartedActivity() != null }
        val confirmation = shadowOf(checkout).nextStartedActivity
        assertEquals(ConfirmationActivity::class.java.name, confirmation.component!!.className)
        assertTrue(confirmation.getLongExtra("purchaseId", 0) > 0)
    }

    /** The card form closed by its close icon, then by back: each time the checkout is idle again and Pay opens the form anew. */
    @Test
    fun cardFormClosedByItsIconOrBackLetsPayOpenItAgain() {
        answeredCheckout()
        // Returns the payment dialog while one is attached, else null.
        val form = { (dialogs.firstOrNull { it is SpreedlyPaymentDialogFragment } as DialogFragment?)?.dialog }
        fun pay() = tap(root, "CheckoutScreen.ChargesPaymentButton").also { frames { form()?.isShowing == true } }
        pay()
        val toolbar = views(form()!!.window!!.decorView).filterIsInstance<Toolbar>().single()
        // The form's toolbar holds a single image button, its close icon.
        click(views(toolbar).filterIsInstance<ImageButton>().single())
        frames { form() == null && vm.uiState.value is UiState.Idle }
        pay()
        // Back dismisses the form the same way the close icon does.
        form()!!.onBackPressed()
        frames { form() == null && vm.uiState.value is UiState.Idle }
        // A third opening shows that the form can still be opened after both ways of closing it.
        pay()
    }

    /** A signed-in user's credits (from a cancelled booking) cover the cart: pay books it with them, no card form, and the confirmation starts. */
    @Test
    fun creditsCoveringTheCartPayWithoutTheCardForm() {
        api.signUp("covered@example.com")
        // The trip id ends with the departure date a week ahead, written yyyyMMdd.
        val trip = "r1_0_2_" + LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
        // Three tickets make the refund credits exceed the checkout cart's price.
        val (id, uuid) = api.book(trip, 3)
        api.call("POST", "purchases/$id/cancellations?purchase_uuid=$uuid", """{"cancellation_options":[{"id":"cx-$id","credit_type":"raldevio_credits"}]}""")
        api.token = null
        Screen().signIn("covered@example.com")
        // Signed in, so the passenger form asks no email.
        answeredCheckout(null)
        tap(root, checkout.getString(R.string.redeem_credits))
        // Redeeming must bring the total to zero with credits applied before pay is tapped.
        frames { Screen().single<app.search.CartStateStore>("P0").cart!!.charges.let { it.creditsRedeemed > 0 && it.total == 0L } && vm.uiState.value is UiState.Idle }
        tap(root, "CheckoutScreen.ChargesPaymentButton")
        frames { shadowOf(checkout).peekNextStartedActivity() != null }
        // A zero total must book without opening the card form.
        assertTrue(dialogs.none { it is SpreedlyPaymentDialogFragment })
        assertEquals(ConfirmationActivity::class.java.name, shadowOf(checkout).nextStartedActivity.component!!.className)
    }
}
