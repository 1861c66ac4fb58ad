/*
 * Builds the one-step card form for a payment method. It gathers the required fields, capability,
 * save availability and model from the method's country data, the checkout id from the
 * installments view model, and the card-validation flag from the SdkClient config. Detail and
 * update callbacks from the form go back into the saved CardFormViewModel.
 */
package ui.components

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import app.cardform.CardInfo
import app.cardform.IinViewModel
import app.cardform.ValidationFormViewModel
import app.cardform2.BaseOneStepCardForm
import app.cardform2.CardForm
import checkout.InstallmentsViewModel
import app.payment.unfolded.CardFormViewModel
import app.settings2.SDKSettings
import app.sdk.SdkClient
import card.form.CardRecognitionViewModel
import checkout.flow.PaymentMethod
import presentation.apm.FocusManagerViewModel

internal class PaymentMethodListComposable(private val paymentMethod: PaymentMethod, private val savedViewModel: CardFormViewModel, private val installmentsViewModel: InstallmentsViewModel, private val context: Context, private val activityResultLauncher: ActivityResultLauncher<androidx.activity.result.IntentSenderRequest>, private val activity: Activity, private val cardRecognitionViewModel: CardRecognitionViewModel, private val iinViewModel: IinViewModel) {
    @Composable
    fun renderContent(savedState: SDKSettings?, fontFamily: FontFamily?, formValidationViewModel: ValidationFormViewModel, formFocusManagerViewModel: FocusManagerViewModel) {
        // When the country data has no required fields, an empty default is used so the form
        // always receives a value.
        val requiredFields = paymentMethod.countryData.requiredFields ?: RequiredFieldsDefaults.empty()
        val savedCardForm = savedViewModel.info
        val capability = paymentMethod.countryData.capability
        val isSaved = paymentMethod.countryData.isSaveAvailable
        val sdkInformation = paymentMethod.model

        // A null checkoutId is passed to the form as an empty string.
        val installmentId = installmentsViewModel.checkoutId ?: ""

        // The flag is read from the client config each time this composable recomposes.
        val isCompanionEnabled = SdkClient.getInstance(context).config.isCardValidationEnabled
        val scrollState = C.c()

        BaseOneStepCardForm(
            activityResultLauncher = activityResultLauncher,
            activity = activity,
            traveler = true, // Saved card travelerEnabled true
            installmentsViewModel = installmentsViewModel,
            cardRecognitionViewModel = cardRecognitionViewModel,
            validationFormViewModel = formValidationViewModel,
            focusManagerViewModel = formFocusManagerViewModel,
            scrollState = scrollState,
            iinViewModel = iinViewModel,
            savedCardForm = savedCardForm,
            sdkInformation = sdkInformation,
            requiredFields = requiredFields,
            capability = capability,
            isSaved = isSaved,
            currentInstallmentId = installmentId,
            isCompanionEnabled = isCompanionEnabled,
            fontFamily = fontFamily,
            styles = savedState?.styles,
            settings = savedState?.settings,
            onDetail = { detailInfo : CardInfo? -> detailInfo?.let { info ->
                info.featureFlags?.validateFields?.let { allowedFields ->
                    savedViewModel.setValidateFields(allowedFields)
                }
            } },
            onUpdate = { formUpdate : CardForm -> savedViewModel.updateInfo(formUpdate) })
    }
}
