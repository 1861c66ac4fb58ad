/*
 * Renders the card number input field and keeps it in step with card scanning, IIN lookup and form
 * validation. A scan result from ocrViewModel fills in the number and the expiry, starts an IIN
 * lookup, and bumps two counters: one recreates the field and the other requests a fresh scanner
 * intent. The CardInfo from cardNumberViewModel sets the validator list, the maximum length and
 * the trailing icon, which is a brand selector when card info exists and a scanner button when it
 * does not. Focus changes reported by the field re-run validation through updateIin, which also
 * reports Luhn failures to the event transport.
 */
package card.form

import androidx.compose.ui.text.font.FontFamily
import analytics.events.EventTransport
import android.app.PendingIntent
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.core.content.ContextCompat
import app.cardform.CardInfo
import app.cardform.CardLengthValidator
import app.cardform.FieldValidator
import app.cardform.IinViewModel
import app.cardform.LuhnValidator
import app.cardform.RequiredFieldValidator
import app.cardform.ValidationFormViewModel
import app.di5.DependencyModule
import presentation.apm.FocusManagerViewModel
import app.resources2.StringIds
import app.sdk.SdkClient
import app.ui.textfield.TextFieldColorsSpec
import app.ui.textfield.textFieldPrimary as TextFieldPrimary
import card.form.CardRecognitionState as CardNumberRecognitionState
import app.ui.utils.PaymentRequestBuilder
import com.google.android.gms.wallet.PaymentCardRecognitionIntentRequest
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.ParamsDTO

/**
 * The cardNumber argument only seeds the remembered field value on first composition, so a later
 * change to it does not reach the field; every other outcome is reported back through the four
 * callbacks.
 */
@Composable
internal fun CardNumberComponent(
    modifier: Modifier = Modifier,
    cardScannerLauncher: ActivityResultLauncher<PendingIntent>? = null,
    activity: ComponentActivity,
    cardNumber: String? = null,
    viewModel: ValidationFormViewModel,
    cardNumberViewModel: IinViewModel,
    focusManagerViewModel: FocusManagerViewModel,
    ocrViewModel: CardRecognitionViewModel,
    selectedCardBrand: String? = null,
    fontFamily: FontFamily? = null,
    supportingText: String? = null,
    errorText: String? = null,
    autofocus: Boolean = false,
    required: Boolean = false,
    onCardBrandChanged: (CardInfo?) -> Unit,
    onCardNumberChanged: (String) -> Unit,
    onCardDateChanged: (String) -> Unit,
    onCardBrandSelected: (String?) -> Unit
) {

    val context = LocalContext.current
    val ocrState by ocrViewModel.state.collectAsState()
    // The font from the SDK styles takes precedence over the fontFamily parameter when the field
    // is built.
    val sdkStyles = SdkClient.getInstance(context).config.styles
    val focusState by focusManagerViewModel.focusState.collectAsState()
    val cardNumberState by cardNumberViewModel.state.collectAsState()
    val validationState by viewModel.formState.collectAsState()
    // Holds digits only, with no spaces, because both onValueChange and the scan handler filter
    // out non-digits before storing.
    val cardNumberValue = remember { mutableStateOf(cardNumber) }
    // Despite its name, this flag is true when the field last reported itself non-empty, or right
    // after a successful scan, and the focus effect only validates when it is set.
    val isClearCardNumber = remember { mutableStateOf(false) }
    val onFocusChangeValue = remember { mutableStateOf(false) }
    val isInputManually = remember { mutableStateOf(false) }
    val pendingIntentState = remember { mutableStateOf<PendingIntent?>(null) }
    // A counter whose only purpose is to re-run the effect that fetches a scanner PendingIntent,
    // so each increment requests a new intent.
    val changePendingIntent = remember { mutableStateOf(0) }
    // The injector lookup is deferred until a Luhn failure event actually needs to be sent.
    val eventTracker = lazy { DependencyModule.getInjector(context).get<EventTransport>() }
    // Used as the key for the text field, so incrementing it discards the field's internal state.
    val secuenceInput = remember { mutableStateOf(0) }
    // The manager may have no requester under this tag, in which case the field gets a new,
    // unshared FocusRequester.
    val focusRequester = focusManagerViewModel.getFocusRequester("card_number_text_field")

    LaunchedEffect(ocrState) {
        when (ocrState) {
            is CardNumberRecognitionState.RecognitionSuccessful -> {
                val recognized = ocrState as CardNumberRecognitionState.RecognitionSuccessful
                // Keeps at most 19 digits, so a scanned "4111 1111 1111 1111" is stored as 16
                // digits with no spaces.
                val number = recognized.number.filter { it.isDigit() }.take(19)
                cardNumberValue.value = number
                viewModel.clearCardNumberError()
                onCardNumberChanged(number)
                // Builds the MMYY value, so month "3" and year "2027" become "0327".
                val monthFormatted = recognized.month.padStart(2, '0')
                val yearFormatted = recognized.year.takeLast(2)
                onCardDateChanged("$monthFormatted$yearFormatted")
                // Six digits is the minimum the IIN lookup is given; a shorter scan clears any
                // previous card info.
                if (number.length >= 6) {
                    cardNumberViewModel.lookupIin(number)
                } else {
                    cardNumberViewModel.clear()
                }
                // Setting this makes the focus effect validate the scanned number even though the
                // field was never focused.
                isClearCardNumber.value = true
                secuenceInput.value = secuenceInput.value + 1
                // A completed scan consumes the current PendingIntent, so a new one is requested
                // for the next scan.
                changePendingIntent.value = changePendingIntent.value + 1
            }

            // An unrecognized scan also requests a new intent so that the scanner button stays
            // usable.
            CardNumberRecognitionState.Unrecognized -> {
                changePendingIntent.value = changePendingIntent.value + 1
            }

            else -> {}
        }
        // Resets the recognition state after handling, so the result is not processed again and a
        // later scan is seen as a new state.
        ocrViewModel.reset()
    }

    // Runs on first composition with the counter at 0 and again on every increment;
    // pendingIntentState holds the latest intent, or null if the request failed.
    LaunchedEffect(changePendingIntent.value) {
        val request = PaymentCardRecognitionIntentRequest.getDefaultInstance()
        val client = PaymentRequestBuilder.createPaymentsClient(activity)
        client.getPaymentCardRecognitionIntent(request)
            .addOnSuccessListener { response ->
                pendingIntentState.value = response.paymentCardRecognitionPendingIntent
            }
            .addOnFailureListener {
                // A null intent hides the scanner button, because the trailing icon only shows it
                // when an intent is present.
                pendingIntentState.value = null
            }
    }

    LaunchedEffect(cardNumberState) {
        // Any non-null lookup result marks card info as present, which the focus effect requires
        // before validating with brand lengths.
        isInputManually.value = cardNumberState != null
        // Called with null as well, so the caller also learns when the lookup result is cleared.
        onCardBrandChanged(cardNumberState)

        cardNumberState?.let { cardInfo ->
            val validateLuhn = cardInfo.featureFlags?.validateFields?.cardNumberLuhn ?: true
            
            // Luhn checking is on unless the card's feature flags explicitly turn it off; with no
            // brand lengths the only allowed length is 19.
            val validators = buildList<FieldValidator> {
                add(RequiredFieldValidator)
                if (validateLuhn) {
                    add(LuhnValidator)
                }
                val lengths = cardInfo.cardBrandInfo?.cardNumberLength ?: listOf(19)
                add(CardLengthValidator(lengths))
            }
            
            viewModel.setValidators(validators)
        }
    }

    // Builds the same validator set as the lookup effect, but from the lengths passed in, then
    // validates the number and reports a failed Luhn check.
    fun Context.updateIin(number: String, lengths: List<Int>?) {
        val validateLuhn =
            cardNumberState?.featureFlags?.validateFields?.cardNumberLuhn ?: true
        
        val validators = buildList<FieldValidator> {
            add(RequiredFieldValidator)
            if (validateLuhn) {
                add(LuhnValidator)
            }
            val lengthsList = lengths ?: listOf(19)
            add(CardLengthValidator(lengthsList))
        }
        
        viewModel.validateCardNumber(number, validators, this)
        // Only numbers longer than six digits are reported, and only the first six are sent as the
        // bin; for example, a failing 16-digit number sends its first 6 digits.
        if (validateLuhn && number.length > 6) {
            if (!LuhnValidator.isValid(number)) {
                eventTracker.value?.sendEvent(
                    EventDTO(
                        event = "card_luhn_result_at_runtime",
                        params = ParamsDTO(
                            luhnValid = false,
                            bin = number.take(6)
                        )
                    ),
                    this,
                    null
                )
            }
        }
    }

    // Re-runs when the focus changes or new card info arrives, and validates the current number
    // with spaces removed.
    LaunchedEffect(onFocusChangeValue.value, cardNumberState) {
        val number = (cardNumberValue.value ?: "").replace(" ", "")
        var lengths: List<Int>? = null
        // Branches are tried in order, so an unfocused, non-empty field with card info uses the
        // brand lengths even when it has fewer than 6 digits; an empty unfocused field, or a
        // focused field without card info, is not validated.
        when {
            onFocusChangeValue.value && isInputManually.value -> {
                lengths = cardNumberState?.cardBrandInfo?.cardNumberLength
                context.updateIin(number, lengths)
            }
            !onFocusChangeValue.value && isClearCardNumber.value &&
                    isInputManually.value -> {
                lengths = cardNumberState?.cardBrandInfo?.cardNumberLength
                context.updateIin(number, lengths)
            }
            // Without card info, a short non-empty number is validated against the default length
            // of 19 only.
            !onFocusChangeValue.value && isClearCardNumber.value &&
                    number.length < 6 -> {
                lengths = listOf(19)
                context.updateIin(number, lengths)
            }
        }
    }

    // The field is recreated each time a card is recognized by the scanner
    key(secuenceInput.value) {
        // On each edit the input is reduced to digits and cut to the brand's last listed length;
        // for example, lengths [16, 19] allow 19 digits, and no card info also allows 19.
        TextFieldPrimary(
            value = cardNumberValue.value,
            onValueChange = { input ->
                val filtered = input.filter { it.isDigit() }
                val maxLength = cardNumberState?.cardBrandInfo?.cardNumberLength?.lastOrNull() ?: 19
                val newValue = filtered.take(maxLength)
                if (newValue.isEmpty() && !cardNumberValue.value.isNullOrEmpty()) {
                    // Clearing a field that held a number requests a new scanner intent, because
                    // the scanner button appears only while the field is empty.
                    changePendingIntent.value = changePendingIntent.value + 1
                }
                cardNumberValue.value = newValue
                viewModel.clearCardNumberError()
                if (input.length < 6) {
                    cardNumberViewModel.clear()
                }
                onCardNumberChanged(newValue)
            },
            onFocusChanged = { focusState, isNotEmpty ->
                onFocusChangeValue.value = focusState.isFocused
                isClearCardNumber.value = isNotEmpty
            },
            label = context.getString(StringIds.cardNumberLabel),
            modifier = Modifier.testTag("card_number_text_field"),
            visualTransformation = CardNumberVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            supportingText = supportingText,
            colors = TextFieldColorsSpec.create(
                isError = !validationState.isCardNumberValid,
                errorMessage = validationState.cardNumberError
            ),
            focusRequester = focusRequester ?: FocusRequester(),
            onValueDone = { input ->
                if (input.length >= 6) {
                    // Runs when the user finishes input; a number shorter than 6 clears the card
                    // info instead of looking it up.
                    cardNumberViewModel.lookupIin(input)
                } else {
                    cardNumberViewModel.clear()
                }
            },
            maxLength = cardNumberState?.cardBrandInfo?.cardNumberLength?.lastOrNull() ?: 19,
            fontFamily = sdkStyles?.fontFamily ?: fontFamily,
            trailingIcon = {
                cardNumberState?.let {
                    val brandSelectionEnabled =
                        cardNumberState?.featureFlags?.cartesBancaires == true
                    // When the brand choice flag is off and the field autofocuses, no selector is
                    // shown and the selected brand is reset to null.
                    if (!brandSelectionEnabled && autofocus) {
                        onCardBrandSelected(null)
                    } else {
                        cardNumberState?.let { cardInfo ->
                            BrandSelector(cardInfo, selectedCardBrand) { brandSelected ->
                                onCardBrandSelected(brandSelected)
                            }
                        } ?: onCardBrandSelected(null)
                    }
                } ?: run {
                    // Offer the card scanner only while the field is empty and the camera is allowed
                    val currentNumber = cardNumberValue.value
                    // The scanner also requires the field to be marked required; Android returns 0
                    // from the permission check when the permission is granted.
                    if (currentNumber.isNullOrEmpty() &&
                        ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0 &&
                        required
                    ) {
                        // No button appears while there is no intent, for example before the first
                        // request completes or after it fails.
                        pendingIntentState.value?.let { intent ->
                            CardScannerButton(cardScannerLauncher, intent)
                        }
                    }
                }
            },
        )
    }
}
