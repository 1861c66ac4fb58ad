/*
 * Picks the card form variant from the SDK settings, and its result is never null even though the
 * interface allows null. If settings, the inner settings, cardSettings or visualizationMode is
 * missing, the comparison is false.
 */
package strategy.enrollment

import android.content.Context
import app.card.FlowMode
import app.enrollment2.Enrollment
import app.model3.CustomerModel
import app.settings2.SDKSettings
import enrollment.action.EnrollmentAction
import enrollment.repository.Engine
import payment.action.FallbackStrategy

/** A CARD form action: the step-by-step form when the settings ask for it, else all fields at once. */
class CardTypeEnrollmentStrategy : FallbackStrategy {
    override suspend fun handle(
        context: Context,
        engine: Engine,
        customerModel: CustomerModel,
        enrollment: Enrollment,
        settings: SDKSettings?,
        allowCache: Boolean
    ): EnrollmentAction? =
        if (settings?.settings?.cardSettings?.visualizationMode == FlowMode.STEP_BY_STEP) {
            EnrollmentAction.StepByStepCardEnrollmentAction(enrollment)
        } else {
            // Chosen for every mode other than STEP_BY_STEP, including when there are no settings
            // at all.
            EnrollmentAction.OneStepCardEnrollmentAction(enrollment)
        }
}
