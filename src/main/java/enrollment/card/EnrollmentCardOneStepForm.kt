/*
 * Builds the one-step card entry screen for an enrolled action. It resolves SDKSettings from the
 * context's injector, replaces each missing action-form value with a default, and hands everything
 * to OneStepCardForm. The caller's onCompleteForm receives the CardForm that OneStepCardForm
 * reports, unchanged.
 */
package enrollment.card

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.cardform.CardFormCallbacks
import app.typography.getFontFamily
import app.cardform2.CardForm
import app.cardform2.OneStepCardForm
import app.enrollment3.EnrolledActionForm
import injection.getInjector
import injection.resolve
import app.model3.CustomerPayer as CustomerData
import app.model3.defaultRequiredFields
import card.form.CardRecognitionViewModel
import app.resources2.StringIds
import app.countries2.SdkInformation
import app.settings2.SDKSettings

/**
 * Nothing here is remembered, so each recomposition resolves SDKSettings again, reloads the font
 * family and rereads the placeholder string.
 */
@Composable
internal fun EnrollmentCardOneStepForm(
    launcher: ActivityResultLauncher<*>? = null,
    activity: Activity,
    actionForm: EnrolledActionForm,
    ocrViewModel: CardRecognitionViewModel,
    callbacks: CardFormCallbacks? = null,
    sdkInformation: SdkInformation? = null,
    isEnabled: Boolean? = false,
    onClose: () -> Unit,
    onCompleteForm: (CardForm) -> Unit
) {
    val ctx = LocalContext.current
    val context = ctx
    
    // Get SDKSettings to access styles and settings
    val di = resolve<SDKSettings>(ctx.getInjector())
    
    // Extract fields from actionForm
    val requiredFields = actionForm.requiredFields ?: defaultRequiredFields()
    // Missing customer data becomes a newly constructed CustomerPayer, imported under the alias
    // CustomerData. The form therefore always receives a non-null customer.
    val customerData = actionForm.customerData ?: CustomerData()
    // A missing country code is passed on as an empty string rather than null, and the icon below
    // is handled the same way.
    val countryCode = actionForm.countryCode ?: ""
    
    // Get icon if available
    val icon = actionForm.icon ?: ""
    
    // Address fields are always off for this form, and no parameter lets a caller turn them on.
    val enableAddressFields = false
    
    // Extract styles and settings from di
    val styles = di?.styles
    // If the injector yields no SDKSettings, both styles and settings are null, and they are
    // passed to the form as null.
    val settings = di?.settings
    
    // Get the font family
    val fontFamily = getFontFamily(ctx)
    
    // Get placeholder text
    val placeholder = ctx.getString(StringIds.placeholder)
    
    // Get SDK action type
    val actionType = actionForm.type
    
    // The action type string is used as the form title. The last-four-digits and enrollment-flow
    // flags are fixed to false here, and isEnabled is forwarded as given, including null.
    OneStepCardForm(
        launcher = launcher,
        activity = activity,
        context = context,
        requiredFields = requiredFields,
        customerData = customerData,
        enableAddressFields = enableAddressFields,
        callbacks = callbacks,
        ocrViewModel = ocrViewModel,
        sdkInformation = sdkInformation,
        countryCode = countryCode,
        icon = icon,
        placeholder = placeholder,
        title = actionType,
        showOnlyLast4Digits = false,
        isEnrollmentFlow = false,
        isEnabled = isEnabled,
        fontFamily = fontFamily,
        styles = styles,
        settings = settings,
        onClose = onClose,
        onCompleteForm = { formInfo ->
            onCompleteForm(formInfo)
        }
    )
}
