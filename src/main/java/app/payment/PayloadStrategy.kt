/*
 * A single strategy contract for turning enrollment data into an action.
 */
package app.payment

import android.content.Context
import app.enrollment2.Enrollment
import app.model3.CustomerModel
import enrollment.action.EnrollmentAction
import enrollment.repository.Engine

/**
 * Implementations turn an enrollment into an action object. FormRegistryB returns its result
 * directly without suspending.
 */
interface PayloadStrategy {
    /**
     * Suspends, and may return null, so callers must handle the case where no action comes back.
     */
    suspend fun handle(context: Context, engine: Engine, customerModel: CustomerModel, enrollment: Enrollment): EnrollmentAction?
}
