/*
 * Builds the one-step card form and wires up its submit path. The state lives in remembered view
 * models for validation, focus, installments and IIN, plus two mutable states: the form being
 * filled and the detected card brand info. BaseOneStepCardForm writes both states through its
 * update callbacks. A submit, from the footer or from the host's submitState, hands those states
 * to validateAndCompleteForm along with the list state and coroutine scope, so validation can
 * scroll and focus. Without callbacks, the fields sit inside a Scaffold with a header and footer.
 */
package app.cardform2

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import app.cardform.CardFormCallbacks
import app.cardform.CardInfo
import app.cardform.IinViewModel
import app.cardform.ValidationFormViewModel
import app.countries2.SdkInformation
import app.model3.CustomerPayer
import app.model3.RequiredFields
import app.settings2.SDKSettingsObject
import app.settings2.SDKStyles
import card.form.CardRecognitionViewModel
import cardform.FormSubmitState
import checkout.InstallmentsViewModel
import presentation.apm.FocusManagerViewModel
import resources.R
import stepbystep.validateAndCompleteForm
import theme.SdkTheme
import ui.components.Footer
import ui.components.HeaderComponent
import app.di.injector

/**
 * The single-screen card form: header, every card and customer field at once, and the pay footer.
 * With [callbacks] the hosting screen has its own submit button, so only the fields show and a
 * Submit from it validates the form. A valid form goes to [onCompleteForm]; otherwise the first
 * invalid field is scrolled to and focused.
 */
@Composable
internal fun OneStepCardForm(
    launcher: ActivityResultLauncher<*>? = null,
    activity: Activity,
    context: Context,
    requiredFields: RequiredFields,
    customerData: CustomerPayer,
    enableAddressFields: Boolean = false,
    callbacks: CardFormCallbacks? = null,
    ocrViewModel: CardRecognitionViewModel,
    sdkInformation: SdkInformation? = null,
    icon: String,
    title: String,
    placeholder: String? = null,
    countryCode: String,
    showOnlyLast4Digits: Boolean = false,
    isEnrollmentFlow: Boolean = false,
    isEnabled: Boolean? = false,
    fontFamily: FontFamily? = null,
    styles: SDKStyles? = null,
    settings: SDKSettingsObject? = null,
    onClose: () -> Unit,
    onCompleteForm: (CardForm) -> Unit
) {
    // remember keeps one instance of each across recompositions, so validation errors and focus
    // targets survive while the user types.
    val validator = remember { ValidationFormViewModel() }
    val focusManager = remember { FocusManagerViewModel() }
    // The injector supplies both constructor dependencies; because of remember, injection runs
    // once when the form enters composition, not on each recomposition.
    val installmentsViewModel = remember { injector(context).let { InstallmentsViewModel(it.inject(), it.inject()) } }
    val iinViewModel = remember { injector(context).let { IinViewModel(it.inject(), it.inject()) } }
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Starts prefilled from customerData rather than null, so a submit before any edit still has
    // the customer's fields to validate.
    val formState = remember { mutableStateOf<CardForm?>(CardForm(customerData)) }
    // Stays null until the form reports brand info through onCardBrandInfoUpdate.
    val cardInfoState = remember { mutableStateOf<CardInfo?>(null) }
    // One lambda serves both the footer's onClickSubmit and the host's Submit signal, so both
    // paths validate the same way. It passes the state holders, not their values, so each call
    // sees the latest edits.
    val submit = {
        validateAndCompleteForm(validator, requiredFields, context, formState, cardInfoState, onCompleteForm, focusManager, scope, listState)
    }
    // Null when there are no callbacks; the effect below then runs once with a null key and does
    // nothing.
    val submitState = callbacks?.submitState?.collectAsState()
    // Keyed on the submit state's value, so the effect restarts only when that value changes; a
    // second Submit with no change in between does not rerun it. onFormActionHandled tells the
    // host the request was handled.
    LaunchedEffect(submitState?.value) {
        if (submitState?.value == FormSubmitState.Submit) {
            submit()
            callbacks?.onFormActionHandled()
        }
    }
    // Uses the style's color string when one is set, else the theme's neutral color; it applies
    // only on the Scaffold path.
    val background = styles?.global?.primaryBackgroundColor?.let { Color(android.graphics.Color.parseColor(it)) } ?: SdkTheme.colors.neutralW
    // The form is a composable lambda that takes a modifier, so the same content can be drawn bare
    // or inside the Scaffold's padding.
    val form = @Composable { modifier: Modifier ->
        BaseOneStepCardForm(
            modifier = modifier,
            launcher = launcher as ActivityResultLauncher<PendingIntent>?,
            activity = activity,
            useColumnLayout = callbacks != null,
            viewModel = installmentsViewModel,
            ocrViewModel = ocrViewModel,
            validationFormViewModel = validator,
            focusViewModel = focusManager,
            scrollState = listState,
            cardNumberViewModel = iinViewModel,
            cardForm = formState.value,
            sdkInformation = sdkInformation,
            requiredFields = requiredFields,
            customer = customerData,
            countryCode = countryCode,
            isAutoFill = enableAddressFields,
            isCardBrandSelectable = isEnabled,
            fontFamily = fontFamily,
            styles = styles,
            settings = settings,
            onCardBrandInfoUpdate = { cardInfoState.value = it },
            onFormUpdated = { formState.value = it }
        )
    }
    // With callbacks, the host owns the header and the submit button, so the fields are drawn with
    // a plain Modifier and laid out as a column (useColumnLayout).
    if (callbacks != null) {
        form(Modifier)
    } else {
        // The background is applied before the padding, so it fills the whole area behind the bars
        // while the fields are inset by the header and footer.
        Scaffold(
            topBar = {
                HeaderComponent(icon, title, styles?.global?.primaryBackgroundColor, styles?.global?.primaryTextColor, true, onClose)
            },
            bottomBar = {
                Footer(buttonText = context.getString(R.string.paymentFormPayButtonLabel), sdkStyles = styles, fontFamily = fontFamily, onClickSubmit = submit)
            }
        ) { padding ->
            form(Modifier.fillMaxSize().background(background).padding(padding))
        }
    }
}
