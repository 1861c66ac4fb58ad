/*
 * A pluggable decision step: given the engine, customer, enrollment, optional settings and a cache
 * flag, it suspends until it can name the next enrollment action, or returns null.
 */
package payment.action

import android.content.Context
import app.enrollment2.Enrollment
import app.model3.CustomerModel
import app.settings2.SDKSettings
import enrollment.action.EnrollmentAction
import enrollment.repository.Engine

/**
 * Resolves an enrollment into the next action.
 */
interface FallbackStrategy {
    suspend fun handle(
        context: Context,
        engine: Engine,
        customerModel: CustomerModel,
        enrollment: Enrollment,
        settings: SDKSettings?,
        allowCache: Boolean
    ): EnrollmentAction?
}
