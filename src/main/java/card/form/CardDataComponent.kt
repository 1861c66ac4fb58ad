/*
 * Shows the card form's expiration date and security code inputs side by side, each of which can
 * be turned off, and passes their values to the caller and to a shared validation view model.
 * Remembered local state holds the typed values plus focus and edit flags. The field callbacks
 * update that state, and LaunchedEffect blocks keyed on it run validation when a field loses focus
 * after an edit, when the card info changes, or when the brand's code pattern changes. Values
 * injected through the initial parameters replace the typed ones and bump a counter that rebuilds
 * the matching field through key. The view model's form state flows back to color each field and
 * supply its error text.
 */
package card.form

import app.cardform.CardInfo
import app.cardform.CvvValidator
import app.cardform.RequiredFieldValidator
import app.cardform.ValidationFormViewModel
import app.resources2.StringIds
import app.sdk.SdkClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.textfield.textFieldPrimary
import app.ui.textfield.TextFieldColorsSpec as TextFieldStatus
import androidx.compose.ui.platform.testTag
import presentation.apm.FocusManagerViewModel
import dimens.Dimens
import ui.components.TooltipComponentCvv

/**
 * Field colors and error messages come from the view model's form state. Of the error parameters,
 * only expirationError is passed on, to the security code tooltip.
 */
@Composable
fun CardDataComponent(
    modifier: Modifier = Modifier,
    viewModel: ValidationFormViewModel,
    cardInfo: CardInfo? = null,
    initialExpirationDate: String? = null,
    initialSecurityCode: String? = null,
    isSecurityEnabled: Boolean = true,
    isExpirationEnabled: Boolean = true,
    fontFamily: FontFamily? = null,
    expirationError: String? = null,
    securityError: String? = null,
    focusManagerViewModel: FocusManagerViewModel,
    onCardExpirationDateChanged: (String?) -> Unit,
    onCardSecurityCodeChanged: (String?) -> Unit,
    onSecurityCodeFocusChanged: (Boolean) -> Unit = {}
) {
    val context = LocalContext.current
    // The SDK styles may be null. Wherever a font is chosen, a font set in the styles wins, and
    // the fontFamily parameter is only the fallback.
    val sdkClient = SdkClient.getInstance(context)
    val config = sdkClient.config
    val styles = config.styles

    // Collected as Compose state, so each new form state recomposes the fields with current
    // validity colors and errors. The effect keyed on cardInfo reads the value as it is when that
    // effect launches.
    val formValidationState by viewModel.formState.collectAsState()
    val focusState by focusManagerViewModel.focusState.collectAsState()

    // remember keeps these across recompositions, so the initial parameters seed them only on
    // first composition. Later changes to those parameters arrive through the effects below.
    var cardExpirationDate by remember { mutableStateOf(initialExpirationDate) }
    var cardSecurityCode by remember { mutableStateOf(initialSecurityCode) }
    // These focus and edit flags are written only by the fields' onFocusChanged callbacks. They
    // are the keys and guards of the blur validation effects.
    var esdHasChanged by remember { mutableStateOf(false) }
    var hasFocusedESD by remember { mutableStateOf(false) }
    var secCodeEdited by remember { mutableStateOf(false) }
    var isSecCodeFocused by remember { mutableStateOf(false) }
    // Counters used as key values: each increment discards and recreates the matching text field,
    // for example going from 0 to 1 when a new date is injected.
    var esdHasChangedCount by remember { mutableStateOf(0) }
    var secCodeHasChanged by remember { mutableStateOf(0) }

    val esdFocusRequester = focusManagerViewModel.getFocusRequester("expiration_date_text_field")
    val secCodeFocusRequester = focusManagerViewModel.getFocusRequester("security_code_text_field")

    // Brand data may be absent. Without a regex, each CvvValidator gets the fallback pattern. The
    // boolean compares the brand name to one fixed string and is passed to the view model and to
    // the tooltip.
    val cvvRegexValidation = cardInfo?.cardBrandInfo?.verificationCodeRegex
    val cardFormName = cardInfo?.cardBrandInfo?.name
    val cvvValidationAmex = cardFormName == "AMERICAN_EXPRESS"

    // Reruns only when the caller passes a new value. Example: the current value is "12" and
    // "1225" is injected, so the value is replaced and the counter goes from 0 to 1, which
    // rebuilds the field to show it. An equal or null value changes nothing, so null never clears
    // typed text.
    LaunchedEffect(initialExpirationDate) {
        initialExpirationDate?.let { injectedExpDat ->
            if (injectedExpDat != cardExpirationDate) {
                cardExpirationDate = injectedExpDat
                esdHasChangedCount += 1
            }
        }
    }

    LaunchedEffect(initialSecurityCode) {
        initialSecurityCode?.let { injectedSecurityCode ->
            if (injectedSecurityCode != cardSecurityCode) {
                cardSecurityCode = injectedSecurityCode
                secCodeHasChanged += 1
            }
        }
    }

    // Reruns on every focus flip but validates only on blur, after the field has reported a
    // change. An empty date is validated only when the card's feature flag asks for it, so leaving
    // an empty field raises no error otherwise.
    LaunchedEffect(hasFocusedESD) {
        if (!hasFocusedESD && esdHasChanged) {
            val expDatValidation = cardInfo?.featureFlags?.validateFields?.expirationDate ?: false
            if (expDatValidation || (!cardExpirationDate.isNullOrEmpty())) {
                val expirationDate = cardExpirationDate ?: ""
                viewModel.validateExpirationDate(expirationDate, context)
            }
        }
    }

    // Applies the same blur rule to the security code. It also reruns when the brand flag or the
    // card info changes, so a code that was already left is checked again against the new brand's
    // pattern.
    LaunchedEffect(isSecCodeFocused, cvvValidationAmex, cardInfo) {
        if (!isSecCodeFocused && secCodeEdited && isSecurityEnabled) {
            val secCodeValidation = cardInfo?.featureFlags?.validateFields?.securityCode ?: false
            // Without the feature flag an empty code is skipped, so simply leaving the field blank
            // shows no required-field error.
            if (!secCodeValidation && cardSecurityCode.isNullOrEmpty()) return@LaunchedEffect
            viewModel.validateSecurityCode(
                cardSecurityCode ?: "",
                listOf(
                    RequiredFieldValidator,
                    CvvValidator(cvvRegexValidation ?: "^[0-9]{4}|^[0-9]{3}$", cardInfo != null)
                ),
                context,
                cvvValidationAmex
            )
        }
    }

    // When the card info changes, any field the form state marks invalid is checked again with its
    // current value, so an error raised under the previous brand can clear.
    LaunchedEffect(cardInfo) {
        if (!formValidationState.isSecurityCodeValid && isSecurityEnabled) {
            val secCodeValidation = cardInfo?.featureFlags?.validateFields?.securityCode ?: false
            if (secCodeValidation || !cardSecurityCode.isNullOrEmpty()) {
                viewModel.validateSecurityCode(
                    cardSecurityCode ?: "",
                    listOf(
                        RequiredFieldValidator,
                        CvvValidator(cvvRegexValidation ?: "^[0-9]{4}|^[0-9]{3}$", cardInfo != null)
                    ),
                    context,
                    cvvValidationAmex
                )
            }
        }
        // The expiration re-check runs only if the date field is shown and currently invalid. A
        // null date is sent as an empty string.
        if (!formValidationState.isExpirationDateValid && isExpirationEnabled) {
            val secCodeValidation = cardInfo?.featureFlags?.validateFields?.securityCode ?: false
            if (secCodeValidation || !cardSecurityCode.isNullOrEmpty()) {
                viewModel.validateExpirationDate(cardExpirationDate ?: "", context)
            }
        }
    }

    // First hands the view model the validator list built from the current pattern, so later
    // checks use the new pattern. It then repeats the blur check for a code that was already
    // edited and left.
    LaunchedEffect(cvvRegexValidation, cvvValidationAmex) {
        viewModel.setSecurityCodeValidators(
            listOf(
                RequiredFieldValidator,
                CvvValidator(cvvRegexValidation ?: "^[0-9]{4}|^[0-9]{3}$", cardInfo != null)
            )
        )
        if (!isSecCodeFocused && secCodeEdited && isSecurityEnabled) {
            val secCodeValidation = cardInfo?.featureFlags?.validateFields?.securityCode ?: false
            if (!secCodeValidation && cardSecurityCode.isNullOrEmpty()) return@LaunchedEffect
            viewModel.validateSecurityCode(
                cardSecurityCode ?: "",
                listOf(
                    RequiredFieldValidator,
                    CvvValidator(cvvRegexValidation ?: "^[0-9]{4}|^[0-9]{3}$", cardInfo != null)
                ),
                context,
                cvvValidationAmex
            )
        }
    }

    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (isExpirationEnabled) {
            // weight(1f) gives each shown field an equal share of the row. When only one field is
            // shown, it fills the whole width.
            Column(modifier = Modifier.weight(1f)) {
                // Rebuilt whenever an injected expiration date replaces the current one
                key(esdHasChangedCount) {
                    val label = context.getString(StringIds.expirationDateLabel)
                    val expirationDateValue = cardExpirationDate ?: ""
                    // Corners are given as top-start, top-end, bottom-end, bottom-start. With both
                    // fields shown, the date keeps its rounded left corners and a square right
                    // edge, and the code field mirrors this, so the pair reads as one rounded box.
                    // A lone field is rounded on all four corners.
                    val shape = RoundedCornerShape(
                        Dimens.cornerRadius,
                        if (isSecurityEnabled) 0.dp else Dimens.cornerRadius,
                        if (isSecurityEnabled) 0.dp else Dimens.cornerRadius,
                        Dimens.cornerRadius
                    )
                    // Input is cut to four characters before it is stored and reported, for
                    // example "12345" becomes "1234". ExpirationDateTransformation changes only
                    // how the value is displayed, not the stored value. Each edit also notifies
                    // the view model.
                    textFieldPrimary(
                        expirationDateValue,
                        label,
                        Modifier.testTag("expiration_date_text_field"),
                        TextFieldStatus.colors(
                            !formValidationState.isExpirationDateValid,
                            formValidationState.expirationDateError
                        ),
                        visualTransformation = ExpirationDateTransformation(),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        onValueChange = { currentExpirationDate ->
                            cardExpirationDate = currentExpirationDate.take(4)
                            onCardExpirationDateChanged(cardExpirationDate)
                            viewModel.onExpirationDateChanged()
                        },
                        focusRequester = esdFocusRequester ?: FocusRequester(),
                        onClick = {
                            focusManagerViewModel.setFocusedField("expiration_date_text_field")
                        },
                        onFocusChanged = { focusState, changed ->
                            hasFocusedESD = focusState.isFocused
                            esdHasChanged = changed
                        },
                        shape = shape,
                        maxLength = 4,
                        singleLine = true,
                        fontFamily = styles?.fontFamily ?: fontFamily,
                    )
                }
            }
        }

        if (isSecurityEnabled) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // Rebuilt whenever an injected security code replaces the current one
                key(secCodeHasChanged) {
                    val label = context.getString(StringIds.securityCodeLabel)
                    val securityCodeValue = cardSecurityCode ?: ""
                    val shape = RoundedCornerShape(
                        if (isExpirationEnabled) 0.dp else Dimens.cornerRadius,
                        Dimens.cornerRadius,
                        Dimens.cornerRadius,
                        if (isExpirationEnabled) 0.dp else Dimens.cornerRadius
                    )
                    // Only digits are kept, so pasting "1a2 3" stores "123". Besides setting the
                    // flags for the blur effect, each focus change is passed to the caller through
                    // onSecurityCodeFocusChanged. The trailing tooltip receives the brand flag and
                    // the chosen font.
                    textFieldPrimary(
                        securityCodeValue,
                        label,
                        Modifier.testTag("security_code_text_field"),
                        TextFieldStatus.colors(
                            !formValidationState.isSecurityCodeValid,
                            formValidationState.securityCodeError
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        onValueChange = {
                            cardSecurityCode = it.filter { char -> char.isDigit() }
                            onCardSecurityCodeChanged(cardSecurityCode)
                            viewModel.onSecurityCodeChanged()
                        },
                        focusRequester = secCodeFocusRequester ?: FocusRequester(),
                        onClick = {
                            focusManagerViewModel.setFocusedField("security_code_text_field")
                        },
                        onFocusChanged = { focusState, changed ->
                            isSecCodeFocused = focusState.isFocused
                            secCodeEdited = changed
                            onSecurityCodeFocusChanged(isSecCodeFocused)
                        },
                        shape = shape,
                        maxLength = 4,
                        singleLine = true,
                        fontFamily = styles?.fontFamily ?: fontFamily,
                        trailingIcon = {
                            TooltipComponentCvv(
                                cvvValidationAmex,
                                styles?.fontFamily ?: fontFamily,
                                expirationError
                            )
                        }
                    )
                }
            }
        }
    }
}
