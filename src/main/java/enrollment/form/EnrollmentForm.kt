/*
 * Adapts an enrolled form action to ApmBaseFormComponent, supplies defaults for absent fields, and
 * forwards close and completion to the caller.
 */
package enrollment.form

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.cardform.CardFormCallbacks
import app.cardform.ValidationFormViewModel
import app.countries2.SdkInformation
import app.enrollment3.EnrolledActionForm
import app.model3.CustomerPayer
import app.model3.defaultRequiredFields
import presentation.apm.ApmBaseFormComponent
import presentation.apm.ApmSubmitResult

/** The APM enrollment form: the base APM form filled from the enrollment's form action. */
@Composable
fun EnrollmentForm(
    context: Context,
    activity: Activity,
    callbacks: CardFormCallbacks?,
    sdkInformation: SdkInformation?,
    actionForm: EnrolledActionForm,
    onClose: () -> Unit,
    onCompleteForm: (ApmSubmitResult) -> Unit,
) {
    // remember keeps the same validation model across recompositions instead of creating a new one
    // on each redraw.
    val validationFormViewModel = remember { ValidationFormViewModel() }
    // Null required fields, customer, icon, title and country fall back to the defaults, an empty
    // CustomerPayer and empty strings. The completion callback's second argument is dropped, so
    // the caller receives only the ApmSubmitResult.
    ApmBaseFormComponent(
        context = context,
        activity = activity,
        validationFormViewModel = validationFormViewModel,
        cardFormCallbacks = callbacks,
        requiredFields = actionForm.requiredFields ?: defaultRequiredFields(),
        customer = actionForm.customerData ?: CustomerPayer(),
        iconUrl = actionForm.icon.orEmpty(),
        title = actionForm.name.orEmpty(),
        sdkInformation = sdkInformation,
        apmType = actionForm.type,
        countryCode = actionForm.countryCode.orEmpty(),
        onClosed = onClose,
        onCompleteForm = { result, _ -> onCompleteForm(result) },
    )
}
