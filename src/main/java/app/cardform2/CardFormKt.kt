/*
 * Renders the one-step card entry form. It first builds a list of composable field items from the
 * view models, customer data and style settings, then lays them out either all at once in a Column
 * or lazily in a LazyColumn. The focus manager's focus items are read as Compose state and passed
 * into item building, so each focus change recomposes the form and rebuilds the item list.
 */
package app.cardform2

import theme.SdkTheme
import android.app.Activity
import android.app.PendingIntent
import android.graphics.Color as AndroidColor
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import app.cardform.CardInfo
import app.cardform.IinViewModel
import app.cardform.ValidationFormViewModel
import app.countries2.SdkInformation
import app.model3.CustomerPayer
import app.model3.RequiredFields
import app.settings2.SDKSettingsObject
import app.settings2.SDKStyles
import card.form.CardRecognitionViewModel
import checkout.InstallmentsViewModel
import presentation.apm.FocusManagerViewModel

/**
 * The useColumnLayout flag picks the layout, and scrollState is used only by the lazy branch.
 * isAutoFill reaches the item builder as prefillCustomer, and cardForm reaches it as
 * cardInfoOverride.
 */
@Composable
internal fun BaseOneStepCardForm(
    modifier: Modifier = Modifier,
    launcher: ActivityResultLauncher<PendingIntent>? = null,
    activity: Activity,
    useColumnLayout: Boolean,
    viewModel: InstallmentsViewModel,
    ocrViewModel: CardRecognitionViewModel,
    validationFormViewModel: ValidationFormViewModel,
    focusViewModel: FocusManagerViewModel,
    scrollState: LazyListState,
    cardNumberViewModel: IinViewModel,
    cardForm: CardForm? = null,
    sdkInformation: SdkInformation? = null,
    requiredFields: RequiredFields,
    customer: CustomerPayer,
    showSaveCheckbox: Boolean = true,
    countryCode: String,
    isAutoFill: Boolean = false,
    isCardBrandSelectable: Boolean? = false,
    fontFamily: FontFamily? = null,
    styles: SDKStyles? = null,
    settings: SDKSettingsObject? = null,
    onCardBrandInfoUpdate: (CardInfo?) -> Unit,
    onFormUpdated: (CardForm?) -> Unit,
) {
    // Reading through the delegate subscribes this composable, so every new emission from
    // focusItems recomposes it. The current value is passed below as visibleViews.
    val currentFocus by focusViewModel.focusItems.collectAsState()

    // Both branches invoke the returned lambdas in list order, so the order of this list is the
    // on-screen order of the fields.
    val cardItems = buildOneStepCardItems(
        launcher = launcher,
        activity = activity,
        visibleViews = currentFocus,
        viewModel = viewModel,
        validationFormViewModel = validationFormViewModel,
        focusViewModel = focusViewModel,
        cardNumberViewModel = cardNumberViewModel,
        ocrViewModel = ocrViewModel,
        cardInfoOverride = cardForm,
        sdkInformation = sdkInformation,
        requiredFields = requiredFields,
        customer = customer,
        showSaveCheckbox = showSaveCheckbox,
        countryCode = countryCode,
        prefillCustomer = isAutoFill,
        fontFamily = fontFamily,
        styles = styles,
        settingsObject = settings,
        onCardBrandInfoUpdate = onCardBrandInfoUpdate,
        onFormUpdated = onFormUpdated
    )

    // When true, every item is composed together. Otherwise the items are laid out lazily and
    // scroll with scrollState.
    if (useColumnLayout) {
        // The background is primaryBackgroundColor from styles.global, parsed with
        // android.graphics.Color.parseColor. It falls back to SdkTheme neutralW when styles,
        // global or the colour string is null.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(styles?.global?.primaryBackgroundColor?.let { Color(AndroidColor.parseColor(it)) } ?: SdkTheme.colors.neutralW),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            cardItems.forEach { it() }
        }
    } else {
        LazyColumn(
            modifier = modifier.fillMaxWidth().background(styles?.global?.primaryBackgroundColor?.let { Color(AndroidColor.parseColor(it)) }
                ?: SdkTheme.colors.neutralW),
            state = scrollState,
        ) {
            // No key is given, so each lazy entry is identified by its position in cardItems.
            items(cardItems) { item ->
                item()
            }
        }
    }
}
