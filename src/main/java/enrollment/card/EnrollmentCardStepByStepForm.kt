/*
 * Builds the step-by-step card entry screen for an enrolled action. It resolves SDKSettings from
 * the injector, fills each missing action-form value with a default, and passes everything to
 * BaseStepByStepCardForm. Unlike the one-step screen, it takes no CardFormCallbacks. Several
 * values arrive under different parameter names.
 */
package enrollment.card

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.typography.getFontFamily
import app.cardform2.CardForm
import app.enrollment3.EnrolledActionForm
import injection.getInjector
import injection.resolve
import app.model3.CustomerPayer as CustomerData
import app.model3.defaultRequiredFields
import card.form.CardRecognitionViewModel
import app.countries2.SdkInformation
import app.settings2.SDKSettings
import stepbystep.BaseStepByStepCardForm

/**
 * No value is remembered, so SDKSettings and the font family are looked up again on every
 * recomposition.
 */
@Composable
internal fun EnrollmentCardStepByStepForm(
    activity: Activity,
    actionForm: EnrolledActionForm,
    ocrViewModel: CardRecognitionViewModel,
    launcher: ActivityResultLauncher<*>? = null,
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
    // When the action form has no customer, a default-constructed CustomerPayer takes its place.
    val customerData = actionForm.customerData ?: CustomerData()
    
    // Extract styles and settings from di
    val styles = di?.styles
    val settings = di?.settings
    
    // Get the font family
    val fontFamily = getFontFamily(ctx)
    
    // Extract countryCode (required parameter)
    val countryCode = actionForm.countryCode ?: ""
    
    // Values are renamed on the way in: sdkInformation becomes settings, the resolved styles
    // become style, SDKSettings' settings become termsMapper, and isEnabled becomes
    // brandDetectionAllowed. Both PAN-source flags are fixed to false.
    BaseStepByStepCardForm(
        activity = activity,
        context = context,
        title = actionForm.type,
        iconUrl = actionForm.icon ?: "",
        requiredFields = requiredFields,
        customer = customerData,
        countryCode = countryCode,
        ocrViewModel = ocrViewModel,
        launcher = launcher,
        settings = sdkInformation,
        fontFamily = fontFamily,
        style = styles,
        termsMapper = settings,
        brandDetectionAllowed = isEnabled,
        panSourceIsOcr = false,
        secondaryPanSourceIsAccessibility = false,
        onClosed = onClose,
        onCompleteForm = { formInfo ->
            onCompleteForm(formInfo)
        }
    )
}
