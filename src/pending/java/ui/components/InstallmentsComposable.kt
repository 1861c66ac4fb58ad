package ui.components

import theme.SdkTheme
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.h
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.cardform.ValidationFormViewModel
import app.cardform2.EnrolledCardFormContent
import checkout.InstallmentsViewModel
import app.payment.unfolded.CardFormViewModel
import app.settings2.SDKSettings
import checkout.flow.PaymentMethod
import presentation.apm.FocusManagerViewModel

/**
 * Renders the form for an already enrolled card, where the card's stored name, brand and last
 * digits are shown instead of being typed.
 */
internal class InstallmentsComposable(private val installmentsViewModel: InstallmentsViewModel, private val paymentMethod: PaymentMethod, private val activity: Activity, private val savedViewModel: CardFormViewModel) {
    @Composable
    fun renderInstallments(savedState: SDKSettings?, brandSelection: CardBrandSelection?, formValidationViewModel: ValidationFormViewModel, formFocusManagerViewModel: FocusManagerViewModel) {
        // Missing card data yields empty strings for name, brand and digits, and a missing
        // checkout id an empty installment id, so the form never receives nulls. The saved flag is
        // fixed to true and every form update is copied into the saved view model.
        EnrolledCardFormContent(
            activity = activity,
            modifier = Modifier.h().background(SdkTheme.colors.neutralW),
            validationFormViewModel = formValidationViewModel,
            focusManagerViewModel = formFocusManagerViewModel,
            requiredFields = paymentMethod.countryData.requiredFields ?: RequiredFieldsDefaults.empty(),
            name = paymentMethod.countryData.cardData?.name ?: "",
            brand = paymentMethod.countryData.cardData?.brand ?: "",
            lastFourthDigits = paymentMethod.countryData.cardData?.lastFourthDigits ?: "",
            installmentsModel = paymentMethod.installmentsModel,
            capability = paymentMethod.countryData.capability,
            installmentId = installmentsViewModel.checkoutId ?: "",
            scrollState = C.c(),
            isSaved = true,
            brandSelection = brandSelection,
            styles = savedState?.styles,
            sdkInformation = paymentMethod.model) { savedViewModel.updateInfo(it) }
    }
}
