/*
 * Renders the one-step card form for a payment action. It reads the form data from
 * paymentActionForm, optional styles and settings from the injector, and the environment from
 * SdkClient. It then forwards all of these, with the callbacks, to OneStepCardForm.
 */
package app.payment.ui

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.cardform.CardFormCallbacks
import app.cardform2.CardForm
import app.cardform2.OneStepCardForm
import app.countries2.SdkInformation
import card.form.CardRecognitionViewModel
import app.di5.DependencyModule
import app.enrollment3.PaymentActionForm
import app.model3.RequiredFieldsDefaults
import app.resources2.R
import app.config.Environment
import app.sdk.SdkClient
import app.settings2.SDKSettings
import payment.dynamicaction.fontFamilyForWeight

@Composable
internal fun PaymentCardOneStepForm(
        launcher: ActivityResultLauncher<Nothing?>? = null,
        activity: Activity,
        sdkInformation: SdkInformation? = null,
        cardFormCallbacks: CardFormCallbacks? = null,
        ocrViewModel: CardRecognitionViewModel,
        isEnabled: Boolean? = false,
        paymentActionForm: PaymentActionForm,
        onClose: () -> Unit,
        onCompleteForm: (CardForm) -> Unit
) {
    val context = LocalContext.current
    // getOrNull yields null when SDKSettings is not registered; sdkStyle and settings below then
    // stay null and are passed on as null.
    val sdkSettings = DependencyModule.getInjector(context).getOrNull<SDKSettings>()
    // A form without requiredFields falls back to RequiredFieldsDefaults.empty(), so
    // OneStepCardForm never receives null here.
    val requiredFields = paymentActionForm.requiredFields ?: RequiredFieldsDefaults.empty()
    val customerData = paymentActionForm.customerData
    val logoIcon = paymentActionForm.icon
    val merchantName = paymentActionForm.name
    val autocompleteData = paymentActionForm.autoCompleteData
    // Text read from the cc_dynamic_action_cancel string resource and passed on as the content
    // description.
    val contentDescription = context.getString(R.string.cc_dynamic_action_cancel)
    val sellerCountry = paymentActionForm.countryCode
    // True only when the SDK client's environment is exactly Environment.sandbox.
    val isSandbox = SdkClient.getInstance(context).environment == Environment.sandbox
    val sdkStyle = sdkSettings?.styles
    val settings = sdkSettings?.settings

    // Arguments are positional, so their order must match OneStepCardForm's parameters. The
    // literal false is the same for every caller, and isEnabled is passed through even when null.
    OneStepCardForm(
            launcher,
            activity,
            context,
            requiredFields,
            customerData,
            autocompleteData,
            cardFormCallbacks,
            ocrViewModel,
            sdkInformation,
            logoIcon,
            merchantName,
            contentDescription,
            sellerCountry,
            false,
            isSandbox,
            isEnabled,
            fontFamilyForWeight(context),
            sdkStyle,
            settings,
            onClose,
            onCompleteForm
    )
}
