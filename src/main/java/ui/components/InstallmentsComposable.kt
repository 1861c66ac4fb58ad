/*
 * Shows a saved card's form as a static, full-width layout over the theme's neutral background.
 * The card holder name, brand, last four digits and country code come from the payment method's
 * card data, and the installments come from the payment method itself. Every change the form
 * reports goes to the saved CardFormViewModel.
 */
package ui.components

import theme.SdkTheme
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.text.font.FontFamily
import app.model3.RequiredFieldsDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.cardform.ValidationFormViewModel
import app.cardform2.EnrolledCardFormContent
import checkout.InstallmentsViewModel
import app.payment.unfolded.CardFormViewModel
import app.settings2.SDKSettings
import checkout.flow.PaymentMethod
import presentation.apm.FocusManagerViewModel

internal class InstallmentsComposable(private val installmentsViewModel: InstallmentsViewModel, private val paymentMethod: PaymentMethod, private val activity: Activity, private val savedViewModel: CardFormViewModel) {
    @Composable
    fun renderInstallments(savedState: SDKSettings?, fontFamily: FontFamily?, formValidationViewModel: ValidationFormViewModel, formFocusManagerViewModel: FocusManagerViewModel) {
        // Any missing card data field becomes an empty string, and missing required fields fall
        // back to RequiredFieldsDefaults.empty(), so the form always gets non-null values. The
        // trailing lambda sends each form update to savedViewModel.updateInfo.
        EnrolledCardFormContent(
            activity = activity,
            modifier = Modifier.fillMaxWidth().background(SdkTheme.colors.neutralW),
            validationFormViewModel = formValidationViewModel,
            focusViewModel = formFocusManagerViewModel,
            requiredFields = paymentMethod.model.requiredFields ?: RequiredFieldsDefaults.empty(),
            cardHolderName = paymentMethod.model.cardData?.name ?: "",
            brand = paymentMethod.model.cardData?.brand ?: "",
            lastFourthDigits = paymentMethod.model.cardData?.lastFourthDigits ?: "",
            installment = paymentMethod.installmentsModel,
            customer = paymentMethod.model.customerData,
            countryCode = paymentMethod.model.cardData?.countryCode ?: "",
            scrollState = rememberLazyListState(),
            isStatic = true,
            fontFamily = fontFamily,
            sdkStyles = savedState?.styles,
            sdkInformation = paymentMethod.countryData) { savedViewModel.updateInfo(it) }
    }
}
