/*
 * Ignores every input except the enrollment, which it wraps in an ApmEnrollmentAction. It never
 * returns null and never reads the settings or the cache flag.
 */
package strategy.enrollment

import android.content.Context
import app.enrollment2.Enrollment
import app.model3.CustomerModel
import app.settings2.SDKSettings
import enrollment.action.EnrollmentAction
import enrollment.repository.Engine
import payment.action.FallbackStrategy

/** Form actions and every action without a strategy of its own: the APM enrollment form. */
class EnrollmentApmStrategy : FallbackStrategy {
    override suspend fun handle(
        context: Context,
        engine: Engine,
        customerModel: CustomerModel,
        enrollment: Enrollment,
        settings: SDKSettings?,
        allowCache: Boolean
    ): EnrollmentAction? = EnrollmentAction.ApmEnrollmentAction(enrollment)
}
