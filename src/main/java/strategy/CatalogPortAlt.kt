/*
 * Unlike CatalogPort, this takes the enrollment already under way plus optional card information,
 * payer, extras, flow id and config. Implementations must accept any of these being null and still
 * return an EnrollmentAction.
 */
package strategy

import android.content.Context
import app.enrollment2.Enrollment
import app.enrollment2.EnrollmentCardInformation
import app.enrollment2.EnrollmentCustomerPayer
import app.model3.Config
import app.model3.CustomerModel
import app.model3.Extras
import enrollment.action.EnrollmentAction
import enrollment.repository.Engine

/** Continues an enrollment with the data the customer entered. */
interface CatalogPortAlt {
    suspend fun handle(
        context: Context,
        engine: Engine,
        customerModel: CustomerModel,
        enrollment: Enrollment,
        cardInformation: EnrollmentCardInformation?,
        customerPayer: EnrollmentCustomerPayer?,
        extras: Extras?,
        flowId: String?,
        config: Config?
    ): EnrollmentAction
}
