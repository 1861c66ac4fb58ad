/*
 * Renders the payment form for an enrolled card in Jetpack Compose. EnrolledCardFormContent gets a
 * list of composable rows from basePaymentEnrolledCardItems and paints them on one background
 * colour. It lays them out either in a plain Column or in a LazyColumn scrolled by the caller's
 * scrollState. The caller's onFormUpdated callback is passed to that item builder.
 * EnrolledCardSummary draws a single row: an optional brand icon followed by the masked card
 * number.
 */
package app.cardform2

import theme.SdkTheme
import android.app.Activity
import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.cardform.ValidationFormViewModel
import app.countries2.SdkInformation
import dimens.Dimens
import presentation.apm.FocusManagerViewModel
import app.model3.CustomerPayer
import app.model3.RequiredFields
import app.settings2.SDKStyles
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel

@Composable
fun EnrolledCardFormContent(
    activity: Activity,
    modifier: Modifier = Modifier,
    validationFormViewModel: ValidationFormViewModel,
    focusViewModel: FocusManagerViewModel,
    requiredFields: RequiredFields,
    cardHolderName: String,
    brand: String,
    lastFourthDigits: String,
    installment: InstallmentsModel?,
    customer: CustomerPayer,
    countryCode: String,
    scrollState: LazyListState,
    isStatic: Boolean,
    fontFamily: FontFamily? = null,
    sdkStyles: SDKStyles? = null,
    sdkInformation: SdkInformation? = null,
    saveEnabled: Boolean = true,
    cardForm: CardForm? = null,
    onFormUpdated: (CardForm) -> Unit
) {
    // The list is rebuilt on every recomposition and feeds both layout branches below. Some
    // parameters are renamed on the way: fontFamily becomes fieldStyle, sdkStyles becomes
    // formSettings, and sdkInformation becomes brandInfo.
    val items = basePaymentEnrolledCardItems(
        activity = activity,
        validationFormViewModel = validationFormViewModel,
        focusViewModel = focusViewModel,
        requiredFields = requiredFields,
        cardHolderName = cardHolderName,
        brand = brand,
        lastFourthDigits = lastFourthDigits,
        installmentsModel = installment,
        customer = customer,
        countryCode = countryCode,
        fieldStyle = fontFamily,
        formSettings = sdkStyles,
        brandInfo = sdkInformation,
        cardForm = cardForm,
        onFormUpdated = onFormUpdated,
    )

    val backgroundColor =
        sdkStyles?.global?.primaryBackgroundColor?.let {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on a malformed string. A null styles object, global section
            // or colour falls back to neutralW.
            androidx.compose.ui.graphics.Color(Color.parseColor(it))
        } ?: SdkTheme.colors.neutralW
    // fillMaxWidth comes before background, so the colour fills the full width rather than only
    // the content's width.
    val contentModifier = modifier.fillMaxWidth().background(backgroundColor)

    // When isStatic is true, every item is composed at once and scrollState is not used. Otherwise
    // LazyColumn composes only the visible items, and its scroll position lives in the
    // caller-owned scrollState.
    if (isStatic) {
        Column(
            modifier = contentModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            items.forEach { it() }
        }
    } else {
        LazyColumn(modifier = contentModifier, state = scrollState) {
            items(items) { item ->
                item()
            }
        }
    }
}

@Composable
fun EnrolledCardSummary(
    iconResId: Int?,
    maskedCardNumber: String,
    fontFamily: FontFamily? = null,
    colorHex: String? = null,
    secondaryText: String? = null,
    modifier: Modifier = Modifier
) {
    // Forces left-to-right layout so the icon stays first and the masked number keeps its order
    // even under a right-to-left locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Padding is applied before background, so the rounded neutralW fill sits inside the
        // horizontal inset instead of reaching the edges.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontalPadding)
                .background(
                    SdkTheme.colors.neutralW,
                    RoundedCornerShape(Dimens.cornerRadius),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (iconResId != null) {
                Image(
                    painter = painterResource(
                        iconResId
                    ),
                    contentDescription = null,
                    modifier = Modifier.width(40.dp),
                )
            }
            // The 8dp gap is drawn even without an icon, so the text never starts flush against
            // the row's edge.
            Spacer(
                modifier = Modifier.width(8.dp)
            )
            // Parsed the same way as the form background, so a malformed colorHex throws; a null
            // colorHex falls back to neutralB.
            val textColor =
                colorHex?.let {
                    androidx.compose.ui.graphics.Color(Color.parseColor(it))
                } ?: SdkTheme.colors.neutralB
            Text(
                modifier = Modifier,
                color = textColor,
                text = maskedCardNumber,
                fontFamily = fontFamily,
                textAlign = TextAlign.Start
            )

        }

    }
}
