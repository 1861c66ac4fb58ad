/*
 * Composable step that collects a card's number, expiry and brand, plus a credit/debit choice for
 * some cards, starting from an optional incoming CardForm. Remembered local variables hold the
 * values, and child components change them through callbacks. LaunchedEffects then rebuild a
 * CardForm for onFormUpdated and pass brand info to onCardBrandInfoUpdate. Which fields are drawn
 * comes from focusViewModel: an effect re-registers field ids when brandInfo changes, and the
 * LazyColumn renders one component per registered id, in registration order.
 */
package app.card.datainformation

import androidx.compose.ui.text.font.FontFamily
import android.app.Activity
import android.app.PendingIntent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.cardform.CardInfo
import app.cardform.IinViewModel
import app.cardform.ValidationFormViewModel
import app.cardform2.BaseCardInformation
import app.cardform2.CardForm
import app.model3.CardData
import app.model3.Extras
import app.resources2.StringIds
import app.settings2.SDKSettingsObject
import app.settings2.SDKStyles
import app.ui.utils.orFalse
import card.form.CardNumberComponent
import card.form.CardRecognitionViewModel
import presentation.apm.FocusManagerViewModel
import ui.components.WalletCardTypeComponent

/**
 * activity must be a ComponentActivity, because it is cast to one when the number field is built
 * and any other type throws at that cast.
 */
@Composable
internal fun CardNumberInformationStep(
    activity: Activity,
    cardNumberViewModel: IinViewModel,
    validationFormViewModel: ValidationFormViewModel,
    focusViewModel: FocusManagerViewModel,
    scrollState: LazyListState,
    ocrViewModel: CardRecognitionViewModel,
    launcher: ActivityResultLauncher<*>? = null,
    creditAllowed: Boolean? = false,
    fontFamily: FontFamily? = null,
    sdkStyles: SDKStyles? = null,
    sdkSettings: SDKSettingsObject? = null,
    cardForm: CardForm? = null,
    onCardBrandInfoUpdate: (CardInfo?) -> Unit,
    onFormUpdated: (CardForm) -> Unit
) {
    // Used only to resolve the credit option label, so the wallet selection can be compared
    // against the displayed text.
    val context = LocalContext.current

    // remember has no keys, so every value is seeded once from cardForm; later changes to the
    // cardForm argument do not reseed these variables.
    var cardNumber by remember {
        mutableStateOf(cardForm?.cardInformation?.number)
    }

    // Non-null only when the incoming form already has a type. While it stays null, the copy in
    // onCardBrandChanged also yields null, so the looked-up type reaches the form only through the
    // brandInfo?.cardType fallback.
    var cardDetails by remember {
        mutableStateOf(
            cardForm?.cardInformation?.type?.let {
                Extras(
                    cardData = CardData(
                        type = it
                    )
                )
            }
        )
    }

    var expiryMonth by remember {
        mutableStateOf(cardForm?.cardInformation?.expirationMonth)
    }

    var expiryYear by remember {
        mutableStateOf(cardForm?.cardInformation?.expirationYear)
    }

    var selectedBrand by remember {
        mutableStateOf(cardForm?.cardInformation?.brand)
    }

    var brandInfo by remember {
        mutableStateOf(cardForm?.cardBrandInfo)
    }

    var iin by remember {
        mutableStateOf(cardForm?.cardBrandInfo?.iin)
    }

    // Resends the form whenever the number, brand info, selected brand, card details or expiry change.
    LaunchedEffect(
        cardNumber,
        brandInfo,
        selectedBrand,
        cardDetails,
        expiryMonth,
        expiryYear
    ) {
        // An explicit choice wins over the lookup: the type prefers cardDetails, and the brand
        // prefers selectedBrand. This effect also runs on first composition, so the caller gets
        // the seeded form right away.
        onFormUpdated(
            CardForm(
                cardInformation = BaseCardInformation(
                    number = cardNumber,
                    iin = brandInfo?.iin,
                    type = cardDetails?.cardData?.type ?: brandInfo?.cardType,
                    expirationMonth = expiryMonth,
                    expirationYear = expiryYear,
                    brand = selectedBrand ?: brandInfo?.cardBrand,
                    issuerName = brandInfo?.issuerName,
                    issuerCode = brandInfo?.issuerCode,
                    countryCode = brandInfo?.countryCode,
                ),
                cardBrandInfo = brandInfo
            )
        )
    }

    // Also fires on first composition, which reports the seeded brand info even when it is null.
    LaunchedEffect(brandInfo) {
        onCardBrandInfoUpdate(brandInfo)
    }

    // Rebuild the list of shown fields; Brazilian non-voucher cards also get the wallet card type field
    LaunchedEffect(key1 = Unit, brandInfo) {
        // Clearing first stops repeated runs from registering duplicate ids. For example, with
        // countryCode "BR", cardType "CREDIT" and creditAllowed false, two fields are registered;
        // with creditAllowed true, only the number field is.
        focusViewModel.clearFields()

        focusViewModel.registerField("card_number_text_field")
        if (!creditAllowed.orFalse() && brandInfo?.countryCode == "BR" && brandInfo?.cardType != "VOUCHER") {
            focusViewModel.registerField("wallet_card_type")
        }
        focusViewModel.setFocusedField("card_number_text_field")
    }

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = scrollState
    ) {
        // Each pair's second element is the component id that selects which composable to draw;
        // the first element is ignored here.
        val componentsWithId: List<Pair<String, String>> =
            focusViewModel.focusItems.value

        items(componentsWithId.size) { index ->
            val (_, componentId) = componentsWithId[index]

            if (componentId == "card_number_text_field") {
                // The launcher cast is unchecked. onCardDateChanged splits the date by position:
                // the first two characters become the month and the last two the year, so "04/27"
                // gives month "04" and year "27".
                CardNumberComponent(
                    cardScannerLauncher = launcher as ActivityResultLauncher<PendingIntent>?,
                    activity = activity as ComponentActivity,
                    cardNumber = cardNumber,
                    viewModel = validationFormViewModel,
                    cardNumberViewModel = cardNumberViewModel,
                    focusManagerViewModel = focusViewModel,
                    ocrViewModel = ocrViewModel,
                    selectedCardBrand = selectedBrand,
                    fontFamily = fontFamily,
                    onCardBrandChanged = {
                        if (brandInfo?.cardBrand != it?.cardBrand) {
                            // A different brand from the number lookup drops the selected
                            // brand, so the stored brand falls back to brandInfo?.cardBrand
                            // instead of keeping a stale one.
                            selectedBrand = null;
                        }
                        brandInfo = it
                        cardDetails = cardDetails?.copy(
                            cardData = cardDetails?.cardData?.copy(
                                type = it?.cardType
                            )
                        )
                    },
                    onCardNumberChanged = {
                        cardNumber = it
                    },
                    onCardDateChanged = {
                        expiryYear = it.takeLast(2)
                        expiryMonth = it.take(2)
                    },
                    onCardBrandSelected = {
                        selectedBrand = it
                    }
                )

                Spacer(modifier = Modifier.height(16.dp))
            } else if (componentId == "wallet_card_type") {
                // Keying on the IIN discards the component's remembered state when a different
                // card is looked up. Its initial selection comes from the incoming form's type,
                // not from the latest cardDetails.
                key(brandInfo?.iin) {
                    // Only an option equal to the credit label maps to "CREDIT"; any other option
                    // text becomes "DEBIT".
                    WalletCardTypeComponent(
                        true,
                        selectedCardType = cardForm?.cardInformation?.type ?: brandInfo?.cardType,
                        defaultFontFamily = fontFamily,
                        labelTextColor = sdkStyles?.global?.primaryTextColor,
                        headerTextColor = sdkStyles?.global?.secondaryTextColor
                    ) { option ->
                        cardDetails = Extras(
                            cardData = CardData(
                                type = if (option == context.getString(StringIds.creditOption)) "CREDIT" else "DEBIT"
                            )
                        )
                    }
                }
                // Each rendered field is followed by the same 16 dp gap, so field spacing stays
                // even whichever fields are registered.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
