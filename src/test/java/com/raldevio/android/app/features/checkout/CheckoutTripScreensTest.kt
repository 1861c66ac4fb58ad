/*
 * Opens CheckoutActivity for carts made through the raw API and checks what its views, Compose
 * nodes and dialogs show, advancing frames in bounded steps until each expected state appears.
 * Each test builds a cart with cart(), opens it with open(), which waits for the view model to be
 * idle, and then reaches the passenger, trip and payment dialogs through the NavHostFragment's
 * child fragments. Server switches (accepted payments, an overridden fare) and the activity are
 * torn down after every test, then the process is reset. Helpers for the passenger form (answer,
 * field, pickBillingCountry) assume the form opens by a tap on the passenger item.
 */
package com.raldevio.android.app.features.checkout

import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.view.menu.ActionMenuItemView
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.TextLayoutResult
import app.credits.TermsMapper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.di4.ResourceIds
import com.google.android.material.textfield.TextInputLayout
import com.raldevio.android.app.features.checkout.CheckoutViewModel.UiState
import com.raldevio.android.app.features.confirmation.ConfirmationActivity
import com.raldevio.android.app.payment.spreedly.SpreedlyPaymentDialogFragment
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.GraphicsMode
import pricing.PriceFormatter
import testing.Api
import testing.PausedFrames
import testing.Screen
import testing.click
import testing.frames
import testing.nodes
import testing.resetProcess
import testing.startLocalApi
import testing.tap
import testing.texts
import testing.views

/** The checkout screen opened for a cart (the intent a checkout link builds): its trip, a second checkout's charges, a price moved at purchase. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class CheckoutTripScreensTest {
    companion object {
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    /** The loading spinner animates without end: frames run in bounded steps (see CheckoutActivityTest). */
    @get:Rule val paused = PausedFrames()

    @After
    fun reset() {
        // The fare override is cleared with null and payments are refused again, so no test
        // inherits another's server state.
        LocalApiServer.setPaymentsAccepted(false)
        LocalApiServer.setFare("r1", null)
        // The activity is destroyed before the process reset so nothing of it runs against the
        // reset process.
        controller.pause().stop().destroy()
        resetProcess()
    }

    private lateinit var controller: ActivityController<CheckoutActivity>
    /**
     * Getters, not stored values: each access reads the activity currently held by controller,
     * which changes when a test opens a second cart.
     */
    private val checkout get() = controller.get()
    private val root get() = checkout.window.decorView
    private val vm get() = ViewModelProvider(checkout)[CheckoutViewModel::class.java]
    /**
     * Dialogs are looked up among the child fragments of the activity's first fragment, which must
     * be the NavHostFragment.
     */
    private val dialogs get() = (checkout.supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.fragments
    /**
     * Takes the first dialog fragment of [type]; its dialog must already be created, so callers
     * wait for dialog != null first.
     */
    private fun dialogRoot(type: Class<*>) = (dialogs.first { type.isInstance(it) } as DialogFragment).dialog!!.window!!.decorView

    /** A card cart for one named adult on timetable row [row] a week ahead, its purchaser set; returns its id and total. */
    private fun cart(row: String): Pair<String, Long> {
        // The part after the row is 2 for r1 and 1 for any other row; a date a week ahead in
        // eight-digit form ends the id.
        val trip = row + "_0_" + (if (row == "r1") 2 else 1) + "_" + LocalDate.now(ZoneId.of("America/Toronto")).plusDays(7).format(DateTimeFormatter.BASIC_ISO_DATE)
        val id = api.field(api.call("POST", "carts", """{"user_currency":"CAD","supported_payment_providers":["spreedly"]}"""), "id")
        api.call("POST", "carts/$id/trips", """{"trip_id":"$trip","passengers":[{"id":"1","category":"adult","first_name":"Ana","last_name":"Roy"}]}""")
        api.call("PUT", "carts/$id/purchaser", """{"purchaser":{"email":"ana@example.com","first_name":"Ana","last_name":"Roy"}}""")
        // The total comes from the server, so charge assertions compare the screen against the
        // server's figure.
        return id to api.field(api.call("GET", "carts/$id"), "total").toLong()
    }

    private fun open(cart: String) {
        // setup() takes the activity through create, start and resume with the intent a checkout
        // link builds.
        controller = Robolectric.buildActivity(CheckoutActivity::class.java, CheckoutActivity.createIntentForCart(RuntimeEnvironment.getApplication(), cart))
        controller.setup()
        // Every test starts only once the checkout has finished its first load.
        frames { vm.uiState.value is UiState.Idle }
    }

    /**
     * Formats cents the way the screen shows prices, so a total can be found among the screen's
     * texts.
     */
    private fun cad(cents: Long) = PriceFormatter.format(cents, "CAD")

    /** The cart's trip shows at the top of the checkout (its cities and a details chip); the chip opens the leg's details, and their toolbar's icon closes them. */
    @Test
    fun tripShownAndItsDetailsOpenAndTheirIconClosesThem() {
        open(cart("r1").first)
        // The details chip's text appearing marks the trip header as drawn.
        frames { checkout.getString(com.raldevio.android.R.string.details) in texts(root) }
        assertTrue(texts(root).containsAll(listOf("Montréal", "Toronto")))
        tap(root, checkout.getString(com.raldevio.android.R.string.details))
        frames { dialogs.any { it is CartTripDetailsDialogFragment && it.dialog != null } }
        val details = dialogRoot(CartTripDetailsDialogFragment::class.java)
        frames { texts(details).containsAll(listOf("Gare d'autocars de Montréal", "Union Station Bus Terminal")) }
        // The toolbar's only ImageButton is its navigation icon, the one that closes the dialog.
        click(views(views(details).filterIsInstance<Toolbar>().first()).first { it is ImageButton })
        frames { dialogs.none { it is CartTripDetailsDialogFragment } }
    }

    /** The trip's operator, named in the header while it has no logo, shows whole: its row holds the name's line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured and drawn as on a device
    fun operatorsNameShowsWholeInTheTripHeader() {
        open(cart("r1").first)
        // Searches the semantics trees of every Compose root on screen for the node tagged with
        // the operator label's tag; null until that node exists.
        fun name() = views(root).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
            .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == TermsMapper.OperatorLabel.tag }
        frames { name() != null }
        // The GetTextLayoutResult action fills the list with the label's text layout; single()
        // requires exactly one.
        val line = mutableListOf<TextLayoutResult>().also { name()!!.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        assertEquals("Laurentide Coach", line.layoutInput.text.text)
        // The row must be at least as tall as the bottom of the text's first line, or the name
        // would be clipped; the message reports both heights.
        assertTrue("row ${name()!!.size.height} px, line ${line.getLineBottom(0)} px", name()!!.size.height >= line.getLineBottom(0))
    }

    /** Hudson Valley Lines (Montréal - New York) asks for a passenger's phone: the passenger's questions ask for it. */
    @Test
    fun anOperatorAskingForAPhoneHasThePassengersQuestionsAskForIt() {
        open(cart("r8").first)
        // The tap is retried inside frames until the passenger item exists and can be tapped.
        frames { runCatching { tap(root, "PassengerSection.PassengerItem") }.isSuccess }
        frames { dialogs.any { it is PassengerQuestionsDialogFragment && it.dialog != null } }
        val phone = checkout.getString(com.raldevio.android.R.string.phone_number)
        frames { views(dialogRoot(PassengerQuestionsDialogFragment::class.java)).any { it is TextInputLayout && it.hint.toString() == phone } }
    }

    /** A second checkout in the same run shows its own cart's total, not the first's. */
    @Test
    fun secondCheckoutShowsItsOwnCharges() {
        // Both carts are made before either is opened, so the second checkout runs in the same
        // process as the first.
        val (first, firstTotal) = cart("r1")
        val (second, secondTotal) = cart("r5")
        open(first)
        frames { cad(firstTotal) in texts(root) }
        // The first activity is torn down before the second opens, as when a second checkout link
        // is followed.
        controller.pause().stop().destroy()
        open(second)
        frames { cad(secondTotal) in texts(root) }
        // The first cart's total must be gone from the screen, not merely joined by the second's.
        assertFalse(cad(firstTotal) in texts(root))
    }

    /** The passenger's questions (a tap on the passenger opens them) show each field in its labelled box, and their toolbar's icon closes them. */
    @Test
    fun passengerQuestionsShowTheirLabelsAndTheirIconClosesThem() {
        open(cart("r1").first)
        frames { runCatching { tap(root, "PassengerSection.PassengerItem") }.isSuccess }
        frames { dialogs.any { it is PassengerQuestionsDialogFragment && it.dialog != null } }
        val questions = dialogRoot(PassengerQuestionsDialogFragment::class.java)
        frames { views(questions).any { it is TextInputLayout && it.hint.toString() == "Email" } }
        // A visible EditText's label is the hint of the TextInputLayout two levels up; a null here
        // means a field without a labelled box.
        val labels = views(questions).filter { it is EditText && it.isShown }.map { (it.parent?.parent as? TextInputLayout)?.hint?.toString() }.toList()
        assertTrue(labels.toString(), null !in labels && labels.containsAll(listOf("First name", "Last name", "Email")))
        click(views(views(questions).filterIsInstance<Toolbar>().first()).first { it is ImageButton })
        frames { dialogs.none { it is PassengerQuestionsDialogFragment } }
    }

    private val billing get() = checkout.getString(com.raldevio.android.R.string.info_billing_country)

    /** The open passenger form's field labelled [hint]. */
    private fun field(hint: String) = dialogs.firstOrNull { it is PassengerQuestionsDialogFragment && (it as DialogFragment).dialog != null }
        ?.let { views(dialogRoot(PassengerQuestionsDialogFragment::class.java)).filterIsInstance<TextInputLayout>().firstOrNull { it.hint.toString() == hint } }

    /** Opens the passenger form and types [answers] in it. */
    private fun answer(answers: Map<String, String>) {
        frames { runCatching { tap(root, "PassengerSection.PassengerItem") }.isSuccess }
        frames { field(billing) != null }
        // Each field is clicked to focus it before its text is set, and the screen runs frames
        // before the next field.
        answers.forEach { (hint, text) -> field(hint)!!.editText!!.also(::click).setText(text); frames { true } }
    }

    /** Picks [country] in the form's billing-country question, and waits for the cart to bill it ([iso2]) and the form to show it. */
    private fun pickBillingCountry(country: String, iso2: String) {
        // Clicking the billing-country field opens the country picker.
        click(field(billing)!!.editText!!)
        // The country picker: the country chosen, then its confirm (enabled once a country is chosen).
        frames { country in texts() }
        tap(country)
        val confirm = checkout.getString(app.strings.StringIds.pickerPositiveButton)
        // Waits for a node with the confirm text that is not disabled, since it is enabled only
        // once a country is chosen.
        frames { nodes().any { n -> SemanticsProperties.Disabled !in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == confirm } } }
        tap(confirm)
        // All three must hold together: the checkout is idle, the store's main passenger bills the
        // chosen country, and the form's field shows that country.
        frames { vm.uiState.value is UiState.Idle && Screen().single<app.search.CartStateStore>("P0").cart!!.mainPassenger.billingCountryIso2 == iso2 &&
            field(billing)?.editText?.text.toString() == country }
    }

    /** A card (Spreedly) buyer types the passenger's answers, then picks Argentina in the billing-country question: the form stays, keeps the answers, shows Argentina and asks for a DNI. */
    @Test
    fun argentinaPickedAsBillingCountryKeepsTheAnswersAndAsksForADni() {
        open(cart("r1").first)
        val answers = mapOf("First name" to "Valentina", "Last name" to "Acosta", "Email" to "valentina@example.com")
        answer(answers)
        pickBillingCountry("Argentina", "AR")
        frames { field("DNI")?.isShown == true }
        // Every answer typed before the country changed must still be in its field.
        assertEquals(answers, answers.mapValues { field(it.key)!!.editText!!.text.toString() })
    }

    /** The first name cleared, then Canada picked for billing (the United States' questions): the form's Ok still refuses the empty first name. */
    @Test
    fun billingCountryChangedTheFormStillRefusesAnEmptyFirstName() {
        open(cart("r1").first)
        // The first name is cleared after the last name is typed, so the form holds an empty
        // required field.
        answer(mapOf("Last name" to "Gauthier", "First name" to ""))
        pickBillingCountry("Canada", "CA")
        // The dialog's single action-menu item is its Ok.
        click(views(dialogRoot(PassengerQuestionsDialogFragment::class.java)).filterIsInstance<ActionMenuItemView>().single())
        // A shown error on the first-name field is the refusal.
        frames { field("First name")?.error != null }
    }

    /** The fare moves between the cart's total and its purchase: the price-change sheet shows the new total, and its confirm pays. */
    @Test
    fun priceMovedAtPurchaseShowsTheSheetAndItsConfirmPays() {
        // Set before opening so the purchase can complete once the price change is confirmed.
        LocalApiServer.setPaymentsAccepted(true)
        open(cart("r1").first)
        // A guest's e-mail is asked in the passenger's questions (their dialog opens by a tap on the passenger).
        frames { runCatching { tap(root, "PassengerSection.PassengerItem") }.isSuccess }
        frames { dialogs.any { it is PassengerQuestionsDialogFragment && it.dialog != null } }
        val questions = dialogRoot(PassengerQuestionsDialogFragment::class.java)
        frames { views(questions).any { it is TextInputLayout && it.hint.toString() == "Email" } }
        views(questions).filterIsInstance<TextInputLayout>().first { it.hint.toString() == "Email" }.editText!!.setText("ana@example.com")
        click(views(questions).filterIsInstance<ActionMenuItemView>().single())
        // Both the dialog's closing and an idle view model are needed before the pay button can be
        // tapped.
        frames { dialogs.none { it is PassengerQuestionsDialogFragment } && vm.uiState.value is UiState.Idle }
        tap(root, "CheckoutScreen.ChargesPaymentButton")
        frames { dialogs.any { it is SpreedlyPaymentDialogFragment && it.dialog != null } }
        // The fare changes on the server after the cart was priced and before the card token
        // arrives, so the purchase meets a new price.
        LocalApiServer.setFare("r1", 9000)
        val form = views(dialogRoot(SpreedlyPaymentDialogFragment::class.java)).filterIsInstance<WebView>().single()
        val android = shadowOf(form).getJavascriptInterface("Android")
        // Calls the payment page's JavaScript interface by reflection, as the page itself would,
        // handing it a card token.
        android.javaClass.getMethod("onPaymentMethodToken", String::class.java).apply { isAccessible = true }.invoke(android, "tok")
        frames { checkout.supportFragmentManager.findFragmentByTag("PriceChangeBottomSheetDialogFragment")?.let { (it as DialogFragment).dialog } != null }
        val sheet = (checkout.supportFragmentManager.findFragmentByTag("PriceChangeBottomSheetDialogFragment") as DialogFragment).dialog!!.window!!.decorView
        // The new total is read from the server for the cart the store now holds, so the sheet is
        // checked against the server's figure.
        val newTotal = api.field(api.call("GET", "carts/${Screen().single<app.search.CartStateStore>("P0").cart!!.id}"), "total").toLong()
        frames { cad(newTotal) in texts(sheet) }
        tap(sheet, checkout.getString(ResourceIds.priceChangeFilledButtonLabel))
        // Confirming must start ConfirmationActivity, the sign that the purchase was paid.
        frames { shadowOf(checkout).peekNextStartedActivity() != null }
        assertEquals(ConfirmationActivity::class.java.name, shadowOf(checkout).nextStartedActivity.component!!.className)
    }
}
