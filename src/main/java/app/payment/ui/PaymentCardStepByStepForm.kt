/*
 * Renders the step-by-step card form from the same sources as the one-step form: paymentActionForm
 * fields, optional SDK styles and settings, and the sandbox flag, all forwarded to
 * BaseStepByStepCardForm. It takes no card form callbacks and passes no content description.
 */
package app.payment.ui

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.cardform2.CardForm
import app.countries2.SdkInformation
import card.form.CardRecognitionViewModel
import app.di5.DependencyModule
import app.enrollment3.PaymentActionForm
import app.model3.RequiredFieldsDefaults
import app.config.Environment
import app.sdk.SdkClient
import app.settings2.SDKSettings
import payment.dynamicaction.fontFamilyForWeight
import stepbystep.BaseStepByStepCardForm

@Composable
internal fun PaymentCardStepByStepForm(
        activity: Activity,
        sdkInformation: SdkInformation? = null,
        isEnabled: Boolean? = false,
        paymentActionForm: PaymentActionForm,
        ocrViewModel: CardRecognitionViewModel,
        launcher: ActivityResultLauncher<Nothing?>? = null,
        onClose: () -> Unit,
        onCompleteForm: (CardForm) -> Unit
) {
    val context = LocalContext.current

    // With no SDKSettings in the injector, sdkStyle and settings are null.
    val sdkSettings = DependencyModule.getInjector(context).getOrNull<SDKSettings>()

    // Missing requiredFields fall back to RequiredFieldsDefaults.empty().
    val requiredFields = paymentActionForm.requiredFields ?: RequiredFieldsDefaults.empty()
    val customerData = paymentActionForm.customerData
    val logoIcon = paymentActionForm.icon
    val merchantName = paymentActionForm.name
    val autocompleteData = paymentActionForm.autoCompleteData
    val sellerCountry = paymentActionForm.countryCode
    // True only for Environment.sandbox.
    val isSandbox = SdkClient.getInstance(context).environment == Environment.sandbox
    val sdkStyle = sdkSettings?.styles
    val settings = sdkSettings?.settings

    // Positional arguments, in an order that differs from OneStepCardForm's: launcher comes after
    // ocrViewModel, and isEnabled comes before isSandbox. Any change must follow
    // BaseStepByStepCardForm's own parameter order.
    BaseStepByStepCardForm(
            activity,
            context,
            logoIcon,
            merchantName,
            requiredFields,
            customerData,
            sellerCountry,
            ocrViewModel,
            launcher,
            sdkInformation,
            fontFamilyForWeight(context),
            sdkStyle,
            settings,
            isEnabled,
            isSandbox,
            autocompleteData,
            onClose,
            onCompleteForm
    )
}
